/*
 * Lists exam folders in a popup by folder name and marks the row at the given index as selected.
 * The list is held by reference and the index is fixed when the adapter is built.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.model.CourseFragmentTopBean;

import java.util.List;

/**
 * 考试日历的考试弹窗
 */
public class CalendarHeadPopAdapter extends BaseAdapter {
    private Context mContext;
    private List<CourseFragmentTopBean.DataBean> mList;
    /**
     * Fixed at construction. A value outside 0..size-1 means no row is marked.
     */
    private int index;

    public CalendarHeadPopAdapter(Context context, List<CourseFragmentTopBean.DataBean> list, int index) {
        this.mContext = context;
        this.mList = list;
        this.index = index;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_head_pop, parent, false);
        }
        TextView text = convertView.findViewById(R.id.item_head_pop_text);
        text.setText(mList.get(position).getFolderName());
        // Set on every bind, both true and false, so a recycled row does not keep the mark of the
        // row it showed before.
        text.setSelected(position == index);
        return convertView;
    }
}
