/*
 * Side-by-side screens container. Each child is measured to the full width and laid out one width
 * apart, and the horizontal scroll offset decides which one shows. Drags move the offset directly.
 * On release, snapToScreen picks a screen by fling speed or nearest position and animates there
 * with a Scroller stepped in computeScroll. It also tells both listeners when the index changes.
 * Layout, touch handling and snapping all read and write mCurScreen.
 */
package com.oblarel.NewCloudApp.jiuwei37725.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分屏容器：每个子视图占一屏，左右滑动翻屏
 */
public class ScrollLayout extends ViewGroup {

    /**
     * Both listener slots have the same shape. On each index change the first is called, then the
     * second.
     */
    public interface OnScreenChangeListener {
        void onScreenChange(int currentIndex);
    }

    public interface OnScreenChangeListenerDataLoad {
        void onScreenChange(int currentIndex);
    }

    /**
     * Fling speed in pixels per second, matching computeCurrentVelocity(1000). Above it, a release
     * moves one screen whatever the position.
     */
    private static final int SNAP_VELOCITY = 600;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    private int mCurScreen;
    private float mLastMotionX;
    private boolean mDragging;
    private ViewGroup mNestedParent;
    private OnScreenChangeListener mOnScreenChangeListener;
    private OnScreenChangeListenerDataLoad mOnScreenChangeListenerDataLoad;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 外层可滚动的父控件，翻屏时不让它拦截
     */
    public void setNestedpParent(ViewGroup parent) {
        mNestedParent = parent;
    }

    public void setOnScreenChangeListener(OnScreenChangeListener listener) {
        mOnScreenChangeListener = listener;
    }

    public void setOnScreenChangeListenerDataLoad(OnScreenChangeListenerDataLoad listener) {
        mOnScreenChangeListenerDataLoad = listener;
    }

    public int getCurrentScreenIndex() {
        return mCurScreen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the tallest child measured with no height limit, then fitted to the parent's
        // spec by resolveSize.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i spans x from i*width to (i+1)*width; at width 1080, child 2 starts at 2160.
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        // Re-pins the offset to the current screen after each layout, so a width change keeps the
        // same screen in view.
        scrollTo(mCurScreen * width, 0);
    }

    public void snapToScreen(int whichScreen) {
        // Clamps to the valid range. With 3 children, 5 becomes 2 and -1 becomes 0. With no
        // children it clamps to -1 and then 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int delta = whichScreen * getWidth() - getScrollX();
        // Duration equals distance in pixels, so a 540 pixel move animates for 540 ms.
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
        invalidate();
        // Listeners fire only on an actual index change, and they fire before the animation ends.
        if (whichScreen != mCurScreen) {
            mCurScreen = whichScreen;
            if (mOnScreenChangeListener != null) {
                mOnScreenChangeListener.onScreenChange(mCurScreen);
            }
            if (mOnScreenChangeListenerDataLoad != null) {
                mOnScreenChangeListenerDataLoad.onScreenChange(mCurScreen);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Each frame takes the Scroller's next position and requests another draw until the
        // animation is finished.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                // A touch during a snap animation is taken at once, so the user can catch the
                // moving screens.
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only motion beyond the system touch slop counts as a drag; smaller moves stay
                // with the children. Resetting mLastMotionX makes the first scroll start from the
                // point where the drag was detected.
                if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
                    mDragging = true;
                    mLastMotionX = ev.getX();
                }
                break;
            default:
                // Up, cancel and any other action clear the drag state.
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One tracker per gesture, obtained here and released on up or cancel.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps an outer scrolling parent from taking the gesture once screens are being
                // dragged.
                if (mNestedParent != null) {
                    mNestedParent.requestDisallowInterceptTouchEvent(true);
                }
                // Scrolls opposite to the finger: a finger moving right by 30 pixels scrolls by
                // -30. No bound is applied while dragging; the snap on release brings the offset
                // back into range.
                scrollBy((int) (mLastMotionX - event.getX()), 0);
                mLastMotionX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityX = mVelocityTracker.getXVelocity();
                // A positive velocity means the finger moved right, which goes back one screen.
                // The index checks stop flings beyond the first or last screen.
                if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
                    snapToScreen(mCurScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
                    snapToScreen(mCurScreen + 1);
                } else {
                    // Otherwise picks the screen under the view's centre: width 1080 and offset
                    // 1700 give (1700+540)/1080 = 2. Math.max avoids division by zero when the
                    // width is 0.
                    snapToScreen((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        // Consumes every event so the rest of the gesture keeps arriving here.
        return true;
    }
}
