/*
 * Shows the user's comments from user/myComment in a RecodeAdapter bound to mList. The reply's
 * data is appended to mList and the adapter is then redrawn.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import android.os.Bundle;
import android.widget.ListView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.RecodeAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.model.RecordModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论：用户在文章下写的评论
 */
public class MyCommentActivity extends BaseActivity {

    @ID("my_listview")
    private ListView my_listview;

    /**
     * This is the list handed to the adapter, and it is only appended to, once per onCreate.
     */
    private List<RecordModel.DataBean> mList = new ArrayList<>();
    private RecodeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);
        setLeftClick();
        setTitle("我的评论");
        isTimeout();
        mAdapter = new RecodeAdapter(this, mList);
        my_listview.setAdapter(mAdapter);
        my_listview.setEmptyView(findViewById(R.id.no_data_view));
        new MyRequest<RecordModel>(this, "user/myComment", RecordModel.class) {
            @Override
            void onData(RecordModel model) {
                mList.addAll(model.getData());
                // This is needed because mList is changed directly and not through the adapter.
                mAdapter.notifyDataSetChanged();
            }
        };
    }
}
