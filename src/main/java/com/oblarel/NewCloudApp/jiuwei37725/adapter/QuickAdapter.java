/*
 * Base for list adapters built on BaseQuickAdapter with BaseAdapterHelper rows. It adds helpers
 * that replace data or page it in, and it stores a selected index for subclasses to read.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 公共的QuickAdapter
 */

public abstract  class QuickAdapter<T> extends BaseQuickAdapter<T,BaseAdapterHelper> {
    /**
     * 选中的情况，默认选中第一个
     */
    private int index = 0;
    public QuickAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    public QuickAdapter(Context context, ArrayList<T> data, MultiItemTypeSupport<T> multiItemSupport) {
        super(context, data, multiItemSupport);
    }

    //重写父类方法
    @Override
    protected BaseAdapterHelper getAdapterHelper(int position, View view, ViewGroup parent) {
        // When a multi-item support is set, the layout is chosen for each position and its item;
        // otherwise every row uses the single layoutResId.
        return mMultiItemSupport!=null?
                BaseAdapterHelper.get(context,view,parent,mMultiItemSupport.getLayoutId(position,data.get(position)),position):
                BaseAdapterHelper.get(context,view,parent,layoutResId,position);
    }

    /**
     * 重置数据源，刷新适配器
     */
    public void setDataList(final ArrayList<T> mDatas){
        // A null list clears the adapter instead of being passed to replaceAll.
        if (mDatas != null){
            super.replaceAll(mDatas);
        }else {
            super.replaceAll(new ArrayList<T>());
        }
    }
    /**
     * 分页设置数据源：第一页重置，之后的页追加，刷新适配器
     */
    public void setDataList(final ArrayList<T> mDatas, int pageno) {
        // Page 1 or lower with data replaces the list and page 2 with data appends to it; a null
        // list clears the data only on page 1 and leaves it unchanged on any other page.
        if (mDatas != null) {
            if (pageno > 1) {
                super.addAll(mDatas);
            } else {
                super.replaceAll(mDatas);
            }
        } else if (pageno == 1) {
            super.replaceAll(new ArrayList<T>());
        }
    }
    /**
     * 获取原始数据源
     */
    public List<T> getDataList(){
        return data;
    }
    /**
     * 设置选中项
     */
    public void setSelectedIndex(int index) {
        // The index is only stored here; nothing in this class redraws the list or changes index
        // on its own.
        this.index = index;
    }
    /**
     * 获得选中项
     */
    public int getSelectedIndex() {
        return index;
    }
}
