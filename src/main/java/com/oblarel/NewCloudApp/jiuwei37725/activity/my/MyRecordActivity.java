/*
 * Shows the user's scored papers from paper/myScore as text rows and lets subclasses reuse the
 * screen through two hooks: title sets the heading and shows filters each record. onCreate only
 * builds the empty list. onResume fetches the scores each time the page resumes, clears the rows
 * and refills them, so scores saved elsewhere appear on return.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.model.ScoreRecordModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试记录：用户做过的试卷和得分（服务器保存的成绩）
 */
public class MyRecordActivity extends BaseActivity {

    /**
     * This final list backs the adapter, so it is cleared and refilled in place.
     */
    private final List<String> mList = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_record);
        setLeftClick();
        setTitle(title());
        ListView listView = findViewById(R.id.my_record_listview);
        listView.setEmptyView(findViewById(R.id.no_data_view));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mList);
        listView.setAdapter(adapter);
    }

    protected String title() {
        return "考试记录";
    }

    /** 试卷的成绩是考试记录，章节练习（sjid 为负）是练习记录 */
    protected boolean shows(ScoreRecordModel.DataBean bean) {
        // A record with sjid 0 is kept neither here nor on the practice screen.
        return bean.getSjid() > 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/myScore");
        params.addHeader("token", (String) SPreferencesmyy.getData(this, "user_token", ""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ScoreRecordModel model = new Gson().fromJson(s, ScoreRecordModel.class);
                // Status 2 is handed to isTimeout, and the current rows are left untouched.
                if (model.getStatus() == 2) {
                    isTimeout();
                    return;
                }
                mList.clear();
                for (ScoreRecordModel.DataBean bean : model.getData()) {
                    if (shows(bean)) {
                        // A paper titled Exam A with score 90 becomes Exam A, four spaces, then
                        // 90分.
                        mList.add(bean.getTitle() + "    " + bean.getScore() + "分");
                    }
                }
                adapter.notifyDataSetChanged();
            }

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
