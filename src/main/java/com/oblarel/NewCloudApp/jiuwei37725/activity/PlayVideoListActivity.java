/*
 * Loads the articles of one online class, whose id comes from the listId extra, and lists only
 * those that have a video URL. The article list and the adapter's title list are filled together
 * so that a row position always indexes the matching article. Tapping a row opens
 * PlayVideoActivity with that article as a serializable extra.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.oblarel.NewCloudApp.jiuwei37725.dataclass.DataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.OnlineClassDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.interfacer.CallBackInferface;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.util.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目（listId）下的视频列表，点击播放
 */
public class PlayVideoListActivity extends BaseActivity {

    /**
     * Runs parallel to the adapter's titles: entry i here is the article shown in row i.
     */
    private List<OnlineClassDataClass.OnlineClassListArtice> mList = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_list);
        setLeftClick();
        setTitle(getIntent().getStringExtra("listTitle"));
        ListView listView = findViewById(R.id.play_video_listview);
        // The adapter owns its own string list, so titles are changed through mAdapter.clear and
        // add, not through a field.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PlayVideoListActivity.this, PlayVideoActivity.class);
                Bundle bundle = new Bundle();
                // Relies on mList and the adapter rows staying aligned by index.
                bundle.putSerializable("videInfo", mList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.url = "http://203.0.113.10/education/online/onlineClass";
        requestObject.map.put("ID", getIntent().getStringExtra("listId"));
        requestDataAndGetNoteMsg(false, requestObject, new CallBackInferface() {
            @Override
            public void success(boolean isAdd, DataClass dcT) {
                OnlineClassDataClass dc = (OnlineClassDataClass) dcT;
                // Status must be the string "1", and the article list must be present. Any other
                // reply only shows a failure toast and leaves the current list untouched.
                if (dc == null || !"1".equals(dc.status) || dc.data == null || dc.data.listArtice == null) {
                    showToast("获取数据失败");
                    return;
                }
                // Both collections are cleared together to keep their indices aligned.
                mList.clear();
                mAdapter.clear();
                for (OnlineClassDataClass.OnlineClassListArtice artice : dc.data.listArtice) {
                    // Articles without a video URL are left out of both collections. For example,
                    // if three articles arrive and the second has no ks_Video, two rows appear and
                    // row 1 opens the third article.
                    if (!TextUtils.isEmpty(artice.ks_Video)) {
                        mList.add(artice);
                        mAdapter.add(artice.title);
                    }
                }
            }

            @Override
            public void error() {
                // Network failures show the same toast as a bad reply.
                showToast("获取数据失败");
            }

            @Override
            public void cancle() {
            }

            @Override
            public void onFinished() {
            }
        }, new OnlineClassDataClass());
    }
}
