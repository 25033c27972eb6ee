/*
 * Lists the user's messages from user/news, each row showing the title and the date it was added.
 * Tapping a row opens that message's content in NewsScendActivity. mList keeps the message objects
 * in the same order as the adapter's strings.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.model.MyListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息：用户的消息，点一条打开其内容
 */
public class NewsActivity extends BaseActivity {

    @ID("my_listview")
    private ListView my_listview;

    /**
     * Holds the messages in row order; both lists are appended together in onData, so a position
     * maps to its message.
     */
    private List<MyListModel.DataBean> mList = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);
        setLeftClick();
        setTitle("消息");
        isTimeout();
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        my_listview.setAdapter(mAdapter);
        my_listview.setEmptyView(findViewById(R.id.no_data_view));
        my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewsActivity.this, NewsScendActivity.class);
                // Only the content text is passed on, under the extra content.
                intent.putExtra("content", mList.get(position).getContent());
                startActivity(intent);
            }
        });
        new MyRequest<MyListModel>(this, "user/news", MyListModel.class) {
            @Override
            void onData(MyListModel model) {
                for (MyListModel.DataBean news : model.getData()) {
                    mList.add(news);
                    // The title and date sit on two lines of one simple_list_item_1 row.
                    mAdapter.add(news.getTitle() + "\n" + news.getAddDate());
                }
            }
        };
    }
}
