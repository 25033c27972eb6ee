/*
 * Horizontal scroller with its scrollbar hidden and the overscroll edge effect on, even when its
 * content fits the width.
 */
package com.oblarel.NewCloudApp.jiuwei37725.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 首页栏目标题的横向滚动条
 */
public class BounceScrollView extends HorizontalScrollView {

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }
}
