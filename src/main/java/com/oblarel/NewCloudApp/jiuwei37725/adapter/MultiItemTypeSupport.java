/*
 * Lets a list adapter ask, per item, which view type it has and which layout to inflate for that
 * type.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

public interface MultiItemTypeSupport<T>
{
    int getLayoutId(int itemType, T item);

    int getViewTypeCount();

    int getItemViewType(int position, T item);
}
