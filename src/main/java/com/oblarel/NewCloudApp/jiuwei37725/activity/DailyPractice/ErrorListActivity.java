/*
 * Shows the wrong-answer collection as groups fetched from the server. onCreate sets up the title
 * bar and binds an ErrorListAdapter to two shared collections: mList holds the group keys and
 * mData maps each key to its list of question beans. Each time the screen comes to the front,
 * onResume calls getData. getData sends a GET request with the stored token and, on success,
 * parses the JSON with Gson and refills those same collections in place so the adapter shows the
 * new content.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.ErrorListAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.model.ErrorListModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.PracticeModeModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述：错题集
 */

public class ErrorListActivity extends BaseActivity {

    private ImageView mLeft;
    private TextView mTitle;
    private ListView mListView;
    private ErrorListAdapter mAdapter;

    private List<String> mList = new ArrayList<>();
    /**
     * getData puts each key here and into mList together, and the adapter reads both.
     */
    private Map<String, List<PracticeModeModel.DataBean>> mData = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_list);

        mLeft = (ImageView) findViewById(R.id.ivCommonTitleBack);
        mTitle = (TextView) findViewById(R.id.tvCommonTitle);

        mTitle.setText("错题集");
        mTitle.setVisibility(View.VISIBLE);

        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //判断token是否过期
        isTimeout();

        mListView = (ListView) findViewById(R.id.error_list_listview);
        // The adapter gets the very list and map instances that getData later mutates, which is
        // why getData never reassigns them.
        mAdapter = new ErrorListAdapter(this,mList,mData);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/worry/list");
        // The token is read from shared preferences under user_token, falling back to an empty
        // string, and is sent as the token header.
        String token = (String) SPreferencesmyy.getData(this,"user_token","");
        params.addHeader("token",token);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // Only the key list is emptied; mData entries are replaced key by key, so a key
                // from an earlier response stays in the map but no longer appears in mList.
                mList.clear();
                Gson gson = new Gson();
                ErrorListModel model = gson.fromJson(result,ErrorListModel.class);

                Iterator<Map.Entry<String,List<PracticeModeModel.DataBean>>> entry = model.getData().entrySet().iterator();
                while (entry.hasNext()){
                    Map.Entry<String,List<PracticeModeModel.DataBean>> map = entry.next();
                    mData.put(map.getKey(),map.getValue());
                    mList.add(map.getKey());
                    mAdapter.notifyDataSetChanged();
                }


            }

            // Failures and cancellation leave both collections as the previous load left them.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
