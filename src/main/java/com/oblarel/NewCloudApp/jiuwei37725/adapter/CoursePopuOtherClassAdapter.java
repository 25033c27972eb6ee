/*
 * Grid of class options for the spec popup. Only the cell at selectPosition gets the red
 * background and white text; every other cell is grey with black text. Each cell shows the part of
 * its string before the first "|".
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;

import java.util.List;

/**
 * 规格弹窗里的班级表格，selectPosition 处的格子高亮
 */
public class CoursePopuOtherClassAdapter extends BaseAdapter {
    private Context context;
    private List<String> CDatas;
    private TextView mTextView;
    /**
     * Starts at 0, so the first cell is highlighted at first. The setter does not refresh the
     * grid; the caller must call notifyDataSetChanged.
     */
    private int selectPosition = 0;

    public CoursePopuOtherClassAdapter(Context context, List<String> CDatas, TextView mTextView) {
        this.context = context;
        this.CDatas = CDatas;
        this.mTextView = mTextView;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public int getCount() {
        return CDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return CDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.course_popu_subject_item, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.select_subject_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the background and the text colour, so a recycled cell never keeps an
        // old highlight.
        if (selectPosition == position) {
            convertView.setBackgroundResource(R.drawable.course_popu_subject_grid_shape_red);
            viewHolder.textView.setTextColor(Color.WHITE);
        } else {
            convertView.setBackgroundResource(R.drawable.course_popu_subject_grid_shape_gray);
            viewHolder.textView.setTextColor(Color.BLACK);
        }
        // Example: "Weekend|123" shows "Weekend"; a string with no "|" is shown whole.
        viewHolder.textView.setText(CDatas.get(position).split("\\|")[0]);
        return convertView;
    }

    public static class ViewHolder {
        TextView textView;
    }
}
