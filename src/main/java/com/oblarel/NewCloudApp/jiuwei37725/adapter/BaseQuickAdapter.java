/*
 * Base for list adapters whose rows are wrapped in a helper. getView asks the subclass for a
 * helper (reused or new), lets convert bind the item, and returns the helper's root view. Rows
 * come from a private copy of the data, changed only through addAll and replaceAll, which notify
 * the list. An optional MultiItemTypeSupport supplies the view type count and the type of each
 * row.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 列表适配器的基类，行视图由 BaseAdapterHelper 取得，子类在 convert 中填写每一行
 */
public abstract class BaseQuickAdapter<T, H extends BaseAdapterHelper> extends BaseAdapter {

    protected final Context context;
    protected final int layoutResId;
    /**
     * A copy of the caller's list, or a new empty list for null. Later changes to the caller's
     * list are not seen.
     */
    protected final List<T> data;
    /**
     * Optional; when null the adapter reports one view type and type 0 for every row.
     */
    protected MultiItemTypeSupport<T> mMultiItemSupport;

    public BaseQuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    public BaseQuickAdapter(Context context, ArrayList<T> data, MultiItemTypeSupport<T> multiItemSupport) {
        // Passes layout id 0, so in multi-type mode getAdapterHelper must choose the layout
        // itself.
        this(context, 0, data);
        mMultiItemSupport = multiItemSupport;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return mMultiItemSupport != null ? mMultiItemSupport.getViewTypeCount() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return mMultiItemSupport != null ? mMultiItemSupport.getItemViewType(position, data.get(position)) : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Order matters: the helper (and its recycled or new view) must exist before convert binds
        // the item into it.
        H helper = getAdapterHelper(position, convertView, parent);
        convert(helper, getItem(position));
        return helper.getView();
    }

    /** 填写一行 */
    protected abstract void convert(H helper, T item);

    protected abstract H getAdapterHelper(int position, View convertView, ViewGroup parent);

    public void addAll(List<T> elements) {
        // Appends to the internal copy and refreshes the list.
        data.addAll(elements);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> elements) {
        // Clear then add, so the list shows exactly the new elements; an empty argument empties
        // the list.
        data.clear();
        data.addAll(elements);
        notifyDataSetChanged();
    }
}
