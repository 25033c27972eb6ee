/*
 * Shows a list of strings as grid cells with one cell highlighted. setChangPosition stores the
 * highlighted index. getView paints that cell with the red background and white text, and every
 * other cell gray with black text.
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

public class CoursePopuOtherLessonAdapter extends BaseAdapter {
    private Context context;
    private List<String> LDatas ;
    private TextView mTextView;
    /**
     * Index of the highlighted cell. It starts at 0, so the first cell is highlighted until
     * changed, and an index outside the list highlights nothing.
     */
    private int changPosition= 0;

    public void setChangPosition(int changPosition){
        this.changPosition = changPosition;
    }

    public CoursePopuOtherLessonAdapter(Context context, List<String> LDatas,TextView mTextView) {
        this.context = context;
        this.LDatas = LDatas;
        this.mTextView = mTextView;
    }

    @Override
    public int getCount() {

        return LDatas.size();
    }

    @Override
    public Object getItem(int position) {

        return LDatas.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows use the holder type nested in CoursePopuOtherClassAdapter, not this class's own
        // ViewHolder, and the tag cast in the else branch must use that same type.
        CoursePopuOtherClassAdapter.ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.course_popu_subject_item, null);
            viewHolder = new CoursePopuOtherClassAdapter.ViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.select_subject_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CoursePopuOtherClassAdapter.ViewHolder) convertView.getTag();
        }
        // Both branches set background and text color, so a recycled cell that was highlighted is
        // repainted gray.
        if(changPosition == position){
            convertView.setBackgroundResource(R.drawable.course_popu_subject_grid_shape_red);
            viewHolder.textView.setTextColor(Color.WHITE);
        }else {
            convertView.setBackgroundResource(R.drawable.course_popu_subject_grid_shape_gray);
            viewHolder.textView.setTextColor(Color.BLACK);
        }
        viewHolder.textView.setText(LDatas.get(position));
        return convertView;
    }

    public static  class ViewHolder{
        TextView textView;
    }
}
