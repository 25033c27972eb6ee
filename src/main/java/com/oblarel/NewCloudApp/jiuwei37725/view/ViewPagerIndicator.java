/*
 * Row of text tabs tied to a ViewPager. setTabItemTitles builds one TextView per title in the
 * normal colour. setViewPager takes over the pager's page listener, forwards its events to an
 * optional PageChangeListener, and recolours the tabs on each selection. It also centres the
 * selected tab in the given scroll view. The colours must be set before the tabs are built, and
 * setItemClickEvent must run after setTabItemTitles and setViewPager.
 */
package com.oblarel.NewCloudApp.jiuwei37725.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 栏目标题指示器：一排标题，跟随 ViewPager 高亮当前页，点击标题切换页面
 */
public class ViewPagerIndicator extends LinearLayout {

    public interface PageChangeListener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }

    private int mColorNormal;
    private int mColorSelect;
    private ViewPager mViewPager;
    private HorizontalScrollView mScrollView;
    private PageChangeListener mListener;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setColorNormal(int color) {
        mColorNormal = color;
    }

    public void setColorSelect(int color) {
        mColorSelect = color;
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        mListener = listener;
    }

    public void setTabItemTitles(List<String> titles) {
        removeAllViews();
        for (String title : titles) {
            TextView tv = new TextView(getContext());
            tv.setText(title);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Padding is 12 dp on each side; at density 3 that is 36 pixels.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tv.setPadding(padding, 0, padding, 0);
            tv.setTextColor(mColorNormal);
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setViewPager(ViewPager viewPager, HorizontalScrollView scrollView, int pos) {
        mViewPager = viewPager;
        mScrollView = scrollView;
        // Removes every listener already on the pager, including ones other code added, so only
        // this one remains.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mListener != null) {
                    mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                highLight(position);
                if (mListener != null) {
                    mListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mListener != null) {
                    mListener.onPageScrollStateChanged(state);
                }
            }
        });
        // The tab is highlighted directly, because setCurrentItem to the page already shown fires
        // no selection event.
        viewPager.setCurrentItem(pos);
        highLight(pos);
    }

    /**
     * 点击标题切换到对应页面
     */
    public void setItemClickEvent() {
        // Binds only the tabs that exist now, so calling setTabItemTitles again needs this method
        // called again.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
        }
    }

    private void highLight(int position) {
        // Every child is cast to TextView. The selected index gets mColorSelect and the rest get
        // mColorNormal.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? mColorSelect : mColorNormal);
        }
        // getChildAt returns null for an index with no tab, and the scroll is then skipped.
        View tab = getChildAt(position);
        if (tab != null && mScrollView != null) {
            // Centres the tab in the scroll view. A tab at left 400 and width 200 in a 1080 wide
            // view gives 400 - 440 = -40, which the scroll view clamps to 0.
            mScrollView.smoothScrollTo(tab.getLeft() - (mScrollView.getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
