/*
 * Wraps one inflated row view and caches its child views by id. The helper is stored as the row's
 * tag, so get can recognise a recycled row of the same layout and reuse it instead of inflating
 * again.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 功能描述: 列表一行的视图及其子视图的缓存，随行视图复用
 */
public class BaseAdapterHelper {

    /**
     * Child views keyed by id, filled lazily by getView(int).
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private final int layoutId;
    private int position;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.layoutId = layoutId;
        this.position = position;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get later finds this helper on a recycled view.
        convertView.setTag(this);
    }

    /** 复用同一布局的行视图，否则新建 */
    public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // Reuse needs both a helper tag and the same layout id; a row from another layout is
        // discarded and a new one inflated. On reuse only the position is updated, and the cached
        // children are kept.
        if (convertView != null && convertView.getTag() instanceof BaseAdapterHelper
                && ((BaseAdapterHelper) convertView.getTag()).layoutId == layoutId) {
            BaseAdapterHelper helper = (BaseAdapterHelper) convertView.getTag();
            helper.position = position;
            return helper;
        }
        return new BaseAdapterHelper(context, parent, layoutId, position);
    }

    public View getView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // The first lookup of an id walks the view tree and later ones hit the cache. An id that
        // is not found caches null and is searched again next time.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment.
        return (V) view;
    }

    public int getPosition() {
        return position;
    }
}
