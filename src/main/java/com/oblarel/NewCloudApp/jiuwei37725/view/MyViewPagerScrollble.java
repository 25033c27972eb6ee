/*
 * ViewPager subclass with unchanged behaviour. It only adds the constructor used when inflating
 * from layout.
 */
package com.oblarel.NewCloudApp.jiuwei37725.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页栏目的 ViewPager
 */
public class MyViewPagerScrollble extends ViewPager {

    public MyViewPagerScrollble(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
