/*
 * Lists the user's favourite questions and opens a practice screen over them. On each resume it
 * fetches the favourites with the login token and keeps the parsed model, then rebuilds the
 * displayed titles from that model's data list. Tapping any row starts the practice activity in
 * type 5 mode with the whole model, so the list and the practice screen share the same fetched
 * data.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.PracticeModeActivity;
import com.oblarel.NewCloudApp.jiuwei37725.model.PracticeModeModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的收藏：收藏的试题，点击后以收藏的试题练习（PracticeModeActivity 的 type 5）
 */
public class CollectActivity extends BaseActivity {

    private List<String> mTitles = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * The last parsed reply. It is only set by getData, and rows exist only after it is set, so a
     * tap always finds a model.
     */
    private PracticeModeModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        setTitle("我的收藏");
        setLeftClick();
        // Checks the stored token first; an expired login prompts the user to log in again.
        isTimeout();
        // This ListView is looked up directly rather than through @ID injection.
        ListView listView = (ListView) findViewById(R.id.collect_listview);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mTitles);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is not sent; the practice screen receives the entire model.
                Intent intent = new Intent(CollectActivity.this, PracticeModeActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("title", "我的收藏");
                intent.putExtra("model", mModel);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the list current after returning from practice or
        // login.
        getData();
    }

    private void getData() {
        RequestParams params = new RequestParams("http://203.0.113.10/education/user/favorite/list");
        params.addHeader("token", (String) SPreferencesmyy.getData(this, "user_token", ""));
        // A GET with the token header and a fixed ChannelID of 9.
        params.addParameter("ChannelID", 9);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mModel = new Gson().fromJson(result, PracticeModeModel.class);
                // Titles are rebuilt in server order, so row positions match the indices of
                // mModel.getData(). When data is null the list becomes empty.
                mTitles.clear();
                if (mModel.getData() != null) {
                    for (PracticeModeModel.DataBean bean : mModel.getData()) {
                        mTitles.add(bean.getTitle());
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            // Failures are ignored, and the previously shown titles stay on screen.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
