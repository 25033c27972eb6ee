/*
 * Lists subject folders for a two-column picker. Each row splits the folder's tname on "|" and
 * shows the segment chosen by level. The row at index is marked selected, and index can be changed
 * later through setIndex.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.model.FolderScendModel;

import java.util.List;

/**
 * 科目弹窗：level 1 为左列（科目），2 为右列（章节），显示 tname 中对应的一段
 */
public class LeftHeadPopAdapter extends BaseAdapter {
    private Context mContext;
    private List<FolderScendModel.DataBean> mList;
    /**
     * A zero-based segment number into tname, fixed at construction.
     */
    private int level;
    private int index;

    public LeftHeadPopAdapter(Context context, List<FolderScendModel.DataBean> list, int level, int index) {
        this.mContext = context;
        this.mList = list;
        this.level = level;
        this.index = index;
    }

    /**
     * Does not refresh the list; the caller must call notifyDataSetChanged for the new mark to
     * show.
     */
    public void setIndex(int index) {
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
        String[] tname = mList.get(position).getTname().split("\\|");
        // Example: for "A|B|C", level 1 shows "B" and level 2 shows "C". For "A|B", level 2 is
        // clamped to the last segment, "B". A name with no "|" is shown whole.
        text.setText(tname[Math.min(level, tname.length - 1)]);
        text.setSelected(position == index);
        return convertView;
    }
}
