/*
 * Shows a fixed list of ready-made views as ViewPager pages, one view per page. The list is kept
 * by reference, not copied, so changes made by the caller show after notifyDataSetChanged.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 首页“头条”里的分类滑块，每页一个视图
 */
public class MyChildViewPagerAdapter extends PagerAdapter {

    private final ArrayList<View> views;

    public MyChildViewPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A View can have only one parent, and addView throws if the view is still attached
        // elsewhere, so the view is first detached from any earlier container.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and re-instantiate all pages, so
        // a changed view list is always redrawn.
        return POSITION_NONE;
    }
}
