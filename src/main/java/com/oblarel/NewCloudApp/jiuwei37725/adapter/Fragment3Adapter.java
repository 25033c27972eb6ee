/*
 * Shows the latest results from the question-bank tab: user name, paper title and score per row,
 * read from one response object.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.model.F3ListData;

/**
 * 题库页签的最新成绩：谁、哪份试卷、得分
 */
public class Fragment3Adapter extends BaseAdapter {
    private Context mContext;
    /**
     * The whole response object is kept and getData is read on each call, so a replaced data list
     * is picked up on the next refresh.
     */
    private F3ListData mData;

    public Fragment3Adapter(Context context, F3ListData data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A response without data gives zero rows instead of throwing.
        return mData.getData() == null ? 0 : mData.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return mData.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_f3_list, parent, false);
        }
        F3ListData.DataBean bean = mData.getData().get(position);
        ((TextView) convertView.findViewById(R.id.item_f3_name)).setText(bean.getUserName());
        ((TextView) convertView.findViewById(R.id.item_f3_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.item_f3_score)).setText(bean.getScore() + "分");
        return convertView;
    }
}
