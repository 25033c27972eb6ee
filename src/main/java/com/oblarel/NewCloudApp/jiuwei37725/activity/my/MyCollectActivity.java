/*
 * Lists the user's favourites and opens each one in the screen that fits its channel. A
 * user/myFavorite request fills mList and the adapter's strings side by side, so a clicked
 * position indexes the item in mList. Channel 5 opens the course details and channel 9 opens the
 * question collection. Channel 7 first requests the folder's video list through openVideo and only
 * then starts the player.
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
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.CollectActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.F2.CourseDetailsActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.video.VideoActivity;
import com.oblarel.NewCloudApp.jiuwei37725.model.MyListModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.OnlineModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：收藏的课程（频道 5）、视频（7）和试题（9），点一条打开它所在的页面
 */
public class MyCollectActivity extends BaseActivity {

    @ID("my_listview")
    private ListView my_listview;

    /**
     * Holds the favourite items in row order, kept alongside the label strings so that clicks can
     * read the channel and ids.
     */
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
                // The channel decides the target; any other channel does nothing on click.
                if (item.getChannelID() == 5) {
                    Intent intent = new Intent(MyCollectActivity.this, CourseDetailsActivity.class);
                    intent.putExtra("id", item.getProID());
                    intent.putExtra("title", item.getTitle());
                    // The course screen receives an empty list under data; only the id and title
                    // come from the favourite.
                    intent.putExtra("data", new ArrayList<>());
                    startActivity(intent);
                } else if (item.getChannelID() == 7) {
                    openVideo(item);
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
                    // For the label prefix, channel 5 is a course, 9 is a question, and every
                    // other channel is labelled a video; for example, channel 7 with title Intro
                    // shows 视频：Intro.
                    mAdapter.add((item.getChannelID() == 5 ? "课程：" : item.getChannelID() == 9 ? "试题：" : "视频：")
                            + item.getTitle());
                }
            }
        };
    }

    /**
     * 视频收藏：取它所在目录的课程视频（无权时同在线学习一样不能看），在播放页打开这一个
     */
    private void openVideo(final MyListModel.DataBean item) {
        // The favourite's folder is sent as the ID parameter, so the reply is that folder's whole
        // video list.
        new MyRequest<OnlineModel>(this, "online/getOnlineMovie", OnlineModel.class, "ID", item.getFolder()) {
            @Override
            void onData(OnlineModel model) {
                // Status 3 means no access: a toast is shown and no player starts.
                if (model.getStatus() == 3) {
                    showToast("您无权查看，请联系购买");
                    return;
                }
                for (int i = 0; i < model.getData().size(); i++) {
                    // Compares the saved proID with each video id, and the matching index becomes
                    // position; for example, a match at index 2 starts the player at the third
                    // video with the full list passed along. If nothing matches, nothing opens.
                    if (model.getData().get(i).getId() == item.getProID()) {
                        Intent intent = new Intent(MyCollectActivity.this, VideoActivity.class);
                        intent.putExtra("video", (Serializable) model.getData());
                        intent.putExtra("position", i);
                        intent.putExtra("picture", model.getData().get(i).getPhotoUrl());
                        startActivity(intent);
                    }
                }
            }
        };
    }
}
