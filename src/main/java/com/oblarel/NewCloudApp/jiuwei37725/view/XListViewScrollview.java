/*
 * A list that measures to its full content height, so an enclosing scroll view does the scrolling.
 */
package com.oblarel.NewCloudApp.jiuwei37725.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在 ScrollView 里的 XListView：高度展开到全部内容，由外层滚动
 */
public class XListViewScrollview extends XListView {

    public XListViewScrollview(Context context) {
        super(context);
    }

    public XListViewScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height lets every row be measured; the shift keeps the size within a
        // measure spec's size bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
