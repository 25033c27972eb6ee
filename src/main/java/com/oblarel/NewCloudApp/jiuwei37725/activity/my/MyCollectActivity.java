package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.CollectActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.F2.CourseDetailsActivity;
import com.oblarel.NewCloudApp.jiuwei37725.model.MyListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：收藏的课程（频道 5）、视频（7）和试题（9），点一条打开它所在的页面
 */
public class MyCollectActivity extends BaseActivity {

    @ID("my_listview")
    private ListView my_listview;

    private List<MyListModel.DataBean> mList = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);
        setLeftClick();
        setTitle("我的收藏");
        isTimeout();
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        my_listview.setAdapter(mAdapter);
        my_listview.setEmptyView(findViewById(R.id.no_data_view));
        my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyListModel.DataBean item = mList.get(position);
                if (item.getChannelID() == 5) {
                    Intent intent = new Intent(MyCollectActivity.this, CourseDetailsActivity.class);
                    intent.putExtra("id", item.getProID());
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("data", new ArrayList<>());
                    startActivity(intent);
                } else if (item.getChannelID() == 9) {
                    startActivity(new Intent(MyCollectActivity.this, CollectActivity.class));
                }
            }
        });
        new MyRequest<MyListModel>(this, "user/myFavorite", MyListModel.class) {
            @Override
            void onData(MyListModel model) {
                for (MyListModel.DataBean item : model.getData()) {
                    mList.add(item);
                    mAdapter.add((item.getChannelID() == 5 ? "课程：" : item.getChannelID() == 9 ? "试题：" : "视频：")
                            + item.getTitle());
                }
            }
        };
    }
}
