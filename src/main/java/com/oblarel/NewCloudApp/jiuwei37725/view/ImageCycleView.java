/*
 * Carousel in which a ViewPager fills the frame and a title strip lies over its bottom edge.
 * setImageResources copies the URLs and titles and installs an adapter that builds one ImageView
 * per page, handing loading and clicks to the listener. It also restarts a main-thread timer that
 * moves one page every three seconds and wraps to the first page. A page listener swaps the title
 * text, and the timer is removed when the view leaves the window.
 */
package com.oblarel.NewCloudApp.jiuwei37725.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;

import java.util.ArrayList;

/**
 * 轮播图：图片自动翻页，显示标题，点击回调
 */
public class ImageCycleView extends FrameLayout {

    /**
     * Supplies image loading and click handling. The adapter calls both on the main thread.
     */
    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(String info, int position, View imageView);
    }

    /**
     * Milliseconds before the first automatic move and between later ones.
     */
    private static final long CYCLE_DELAY = 3000;

    private final ViewPager mViewPager;
    private final TextView mTitle;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ArrayList<String> mImageUrls = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    private ImageCycleViewListener mListener;

    /**
     * Advances only when there are two or more images; with 4 images, page 3 goes to (3+1)%4 = 0.
     * It reposts itself each time, so it keeps ticking even with one image until removed.
     */
    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            if (mImageUrls.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageUrls.size());
            }
            mHandler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        mTitle.setTextColor(getResources().getColor(R.color.title_text));
        mTitle.setBackgroundColor(getResources().getColor(R.color.skip_bg));
        mTitle.setPadding(16, 8, 16, 8);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // When there are fewer titles than images, later pages show an empty title.
                mTitle.setText(mTitles.size() > position ? mTitles.get(position) : "");
            }
        });
    }

    public void setImageResources(ArrayList<String> imageUrls, ArrayList<String> titles, ImageCycleViewListener listener) {
        // Copies are taken, so later changes to the caller's lists reach the pager only through
        // another call.
        mImageUrls = new ArrayList<>(imageUrls);
        mTitles = new ArrayList<>(titles);
        mListener = listener;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the URL as info, together with the page index captured when the
                        // page was built.
                        mListener.onImageClick(mImageUrls.get(position), position, v);
                    }
                });
                container.addView(imageView);
                // The listener does the actual loading; the view itself fetches nothing.
                mListener.displayImage(mImageUrls.get(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // A new adapter starts the pager at page 0, so the title is set here to match page 0.
        mTitle.setText(mTitles.isEmpty() ? "" : mTitles.get(0));
        // Removing the timer first keeps repeated calls from stacking several timers.
        mHandler.removeCallbacks(mCycle);
        mHandler.postDelayed(mCycle, CYCLE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting timer so the Handler no longer runs it once the view is
        // detached.
        mHandler.removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }
}
