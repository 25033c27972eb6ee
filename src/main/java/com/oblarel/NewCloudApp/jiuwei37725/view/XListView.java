/*
 * List with a clickable load-more footer and a refresh gesture judged on release. onTouchEvent
 * records the raw Y at touch down. On release at the top of the list after a pull of more than 60
 * dp, it calls onRefresh. Stopping idle with the last row visible, or tapping the footer, calls
 * onLoadMore through startLoadMore. mRefreshing and mLoading block repeat requests until the owner
 * calls stopRefresh or stopLoadMore.
 */
package com.oblarel.NewCloudApp.jiuwei37725.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉（滑到底或点底部）加载更多的列表
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** 下拉多少像素后松手即刷新 */
    private static final int PULL_DISTANCE_DP = 60;

    public XListViewFooter mFooterView;
    private IXListViewListener mListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = false;
    private boolean mRefreshing = false;
    private boolean mLoading = false;
    /**
     * -1 means no down event has been recorded for the current gesture.
     */
    private float mDownY = -1;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mFooterView = new XListViewFooter(context);
        // The footer starts hidden until setPullLoadEnable(true) shows it.
        mFooterView.hide();
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer counts in getCount, so the last position checked in onScrollStateChanged is
        // the footer row.
        addFooterView(mFooterView, null, false);
        // Registered through super, so the list hears its own scroll state. A later
        // setOnScrollListener call by a caller would replace it.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            mFooterView.show();
        } else {
            mFooterView.hide();
        }
    }

    /**
     * Only clears the flag so the next qualifying pull can refresh again.
     */
    public void stopRefresh() {
        mRefreshing = false;
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooterView.setLoading(false);
    }

    private void startLoadMore() {
        // Refuses a second load while one is pending, so the idle-at-bottom check and footer taps
        // cannot stack requests.
        if (mEnablePullLoad && !mLoading && mFooterView.isShowing() && mListener != null) {
            mLoading = true;
            mFooterView.setLoading(true);
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // pulled is the downward finger travel in raw screen pixels; with no recorded down
                // it counts as zero.
                float pulled = mDownY < 0 ? 0 : ev.getRawY() - mDownY;
                mDownY = -1;
                // The list is at the top when the first visible row is adapter position 0 and sits
                // at or below the top padding, or when the list has no children.
                boolean atTop = getFirstVisiblePosition() == 0
                        && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
                // Only ACTION_UP can refresh, while cancel just resets mDownY. The threshold is
                // scaled by density, so at density 2 the pull must exceed 120 pixels.
                if (ev.getAction() == MotionEvent.ACTION_UP && atTop && mEnablePullRefresh && !mRefreshing
                        && mListener != null
                        && pulled > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                    mRefreshing = true;
                    mListener.onRefresh();
                }
                break;
            default:
                break;
        }
        // The event always goes on to ListView, so normal scrolling and clicks still work.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With the footer as the last row, this fires when scrolling stops with the footer on
        // screen. A list short enough to show it without scrolling triggers only after some scroll
        // state change.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
