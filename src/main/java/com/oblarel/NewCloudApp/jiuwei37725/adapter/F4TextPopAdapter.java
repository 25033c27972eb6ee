/*
 * Lists the groups the user can open on the "me" page, showing only each group's name. Row views
 * are inflated once and then reused.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.model.F4TextModel;

import java.util.List;

/**
 * “我的”页面开通分组的选择列表
 */
public class F4TextPopAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Held by reference, so later changes to the caller's list appear after a refresh.
     */
    private final List<F4TextModel.DataBean.GroupBean> mList;

    public F4TextPopAdapter(Context context, List<F4TextModel.DataBean.GroupBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated with the parent but not attached; the ListView adds the row itself.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_f4_text_pop, parent, false);
        }
        ((TextView) view.findViewById(R.id.tvGroupName)).setText(mList.get(position).getGroupName());
        return view;
    }
}
