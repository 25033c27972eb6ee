/*
 * A footer row holding one centred hint text: setLoading switches between a load-more prompt and a
 * loading message, and show, hide and isShowing act only on the text's visibility.
 */
package com.oblarel.NewCloudApp.jiuwei37725.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * XListView 底部的“加载更多”
 */
public class XListViewFooter extends LinearLayout {

    private TextView mHintView;

    public XListViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mHintView = new TextView(context);
        // Converts 12dp to pixels with the screen density, e.g. 24px at density 2.0, for the
        // hint's top and bottom padding.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mHintView.setPadding(0, padding, 0, padding);
        addView(mHintView);
        setLoading(false);
    }

    /** 正在加载时显示“正在加载...”，否则“查看更多” */
    public void setLoading(boolean loading) {
        mHintView.setText(loading ? "正在加载..." : "查看更多");
    }

    public void show() {
        mHintView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mHintView.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return mHintView.getVisibility() == View.VISIBLE;
    }
}
