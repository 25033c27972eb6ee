/*
 * Binds each correction record to a row showing its question title, correction text and submission
 * date. The adapter reads the caller's list directly, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.model.MyErrorModel;

import java.util.List;

/**
 * 我的纠错列表：试题、纠错内容、提交时间
 */
public class MyErrorAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyErrorModel.DataBean> mList;

    public MyErrorAdapter(Context context, List<MyErrorModel.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is and only its texts are overwritten, which saves inflating
        // a layout per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_error, parent, false);
        }
        // With no holder cached, each bind looks up all three TextViews again with findViewById.
        MyErrorModel.DataBean item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.item_my_error_title)).setText(item.getStitle());
        ((TextView) convertView.findViewById(R.id.item_my_error_content)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.item_my_error_date)).setText(item.getAddDate());
        return convertView;
    }
}
