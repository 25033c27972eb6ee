/*
 * Shows each region group as a four-column grid, one grid per list row. Each row's grid takes its
 * contents from the CommonAdapter at the same position, and a refresh reaches every inner adapter
 * before the outer list.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.oblarel.NewCloudApp.jiuwei37725.view.MyGridView;

import java.util.ArrayList;

/**
 * 全部地区列表：每行一个四列宫格，宫格内容由对应的 CommonAdapter 给出
 */
public class ChoiceLocationAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CommonAdapter> mAlCommonAdapter;

    public ChoiceLocationAdapter(Context context, ArrayList<CommonAdapter> commonAdapters) {
        mContext = context;
        mAlCommonAdapter = commonAdapters;
    }

    @Override
    public int getCount() {
        return mAlCommonAdapter.size();
    }

    @Override
    public Object getItem(int position) {
        return mAlCommonAdapter.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Assumes any recycled view is a MyGridView built by this adapter.
        MyGridView gridView = (MyGridView) convertView;
        if (gridView == null) {
            gridView = new MyGridView(mContext);
            // The column count is set only when a grid is created; recycled grids keep it.
            gridView.setNumColumns(4);
        }
        // A recycled grid is simply switched to the adapter for its new position.
        gridView.setAdapter(mAlCommonAdapter.get(position));
        return gridView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Every inner grid adapter is notified first, then the outer list, so both the rows and
        // their cells are refreshed.
        for (CommonAdapter adapter : mAlCommonAdapter) {
            adapter.notifyDataSetChanged();
        }
        super.notifyDataSetChanged();
    }
}
