/*
 * Lists the user's learning records from user/learnRecord, one text row each with the title and
 * score, plus the time taken when the server sends it.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.model.MyListModel;

import java.util.ArrayList;

/**
 * 学习记录：服务器记下的练习（试卷、得分、用时）
 */
public class LearningRecordActivity extends BaseActivity {

    @ID("my_listview")
    private ListView my_listview;

    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);
        setLeftClick();
        setTitle("学习记录");
        isTimeout();
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        my_listview.setAdapter(mAdapter);
        my_listview.setEmptyView(findViewById(R.id.no_data_view));
        new MyRequest<MyListModel>(this, "user/learnRecord", MyListModel.class) {
            @Override
            void onData(MyListModel model) {
                // Rows follow the reply's order, and nothing is cleared because the request runs
                // only once, in onCreate.
                for (MyListModel.DataBean record : model.getData()) {
                    // A null kssj drops the time part; a record titled Unit 1 with score 80 reads
                    // Unit 1, then 得分：80 on its second line.
                    mAdapter.add(record.getTitle() + "\n得分：" + record.getScore()
                            + (record.getKssj() == null ? "" : "  用时：" + record.getKssj()));
                }
            }
        };
    }
}
