/*
 * Pager that, on each touch event it receives, asks its parent chain to stop intercepting, so an
 * outer scrolling list cannot take over horizontal drags.
 */
package com.oblarel.NewCloudApp.jiuwei37725.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 列表头部里的 ViewPager：滑动时不让外层列表拦截
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
