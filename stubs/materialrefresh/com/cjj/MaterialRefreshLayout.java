/*
 * Stand-in for android-cjj's MaterialRefreshLayout (com.cjj), which no registry serves: a layout
 * around one scrolling view. Pulling down at the top calls onRefresh; with load-more on, pulling up
 * at the bottom calls onRefreshLoadMore (with auto load-more, reaching the bottom is enough); each
 * runs until its finish call. No animation is drawn.
 */
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {

    private static final int PULL = 60;
    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean autoLoadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void enableAutoRefreshLoadMore() {
        autoLoadMore = true;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && content != null && listener != null) {
            float dy = ev.getY() - downY;
            float pull = PULL * getResources().getDisplayMetrics().density;
            if (dy > pull && !content.canScrollVertically(-1) && !refreshing) {
                refreshing = true;
                listener.onRefresh(this);
            } else if (loadMore && dy < 0 && (autoLoadMore || -dy > pull)
                    && !content.canScrollVertically(1) && !loadingMore) {
                loadingMore = true;
                listener.onRefreshLoadMore(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
