/*
 * Shows the current user's submitted corrections as a flat list fetched from the server. onCreate
 * sets up the title bar and binds a MyErrorAdapter to mList. onResume calls getData on every
 * return to the screen; it sends a GET request with the stored token and, on success, replaces the
 * list contents with the parsed response and notifies the adapter.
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
import com.oblarel.NewCloudApp.jiuwei37725.adapter.MyErrorAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.model.MyErrorModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述：我的纠错
 */

public class MyErrorActivity extends BaseActivity {

    private ImageView mLeft;
    private TextView mTitle;
    private ListView mListView;
    private MyErrorAdapter mAdapter;

    private List<MyErrorModel.DataBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_error);

        mLeft = (ImageView) findViewById(R.id.ivCommonTitleBack);
        mTitle = (TextView) findViewById(R.id.tvCommonTitle);

        mTitle.setText("我的纠错");
        mTitle.setVisibility(View.VISIBLE);

        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //判断token是否过期
        isTimeout();

        mListView = (ListView) findViewById(R.id.my_error_listview);
        // The adapter keeps this same list instance, so getData clears and refills it rather than
        // assigning a new one.
        mAdapter = new MyErrorAdapter(this,mList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/myCorrection");
        // Token from shared preferences under user_token, empty string if none, sent as the token
        // header.
        String token = (String) SPreferencesmyy.getData(this,"user_token","");
        params.addHeader("token",token);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // Cleared before parsing, so each successful response fully replaces the previous
                // rows instead of appending to them.
                mList.clear();

                Gson gson =  new Gson();
                MyErrorModel model =  gson.fromJson(result,MyErrorModel.class);
                //判断token是否过期
                isTimeout();
                mList.addAll(model.getData());
                mAdapter.notifyDataSetChanged();

            }

            // Errors and cancellation are ignored, so the list keeps whatever the last successful
            // load put in it.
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
