/*
 * Draws page indicator dots for a ScrollLayout. Binding records the page count once, draws dots
 * for the current page, and redraws them from the screen-change listener. Pages are shown in
 * groups of six, with an extra leading dot when earlier groups exist and an extra trailing dot
 * when later pages remain.
 */
package com.oblarel.NewCloudApp.jiuwei37725.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblarel.NewCloudApp.jiuwei37725.R;

/**
 * 底部分页数据
 */
public class PageControlView extends LinearLayout {
	private Context context;
	private int count;

	public void bindScrollViewGroup(ScrollLayout scrollViewGroup) {
		// The count is read only once here, so pages added afterwards are not counted.
		count = scrollViewGroup.getChildCount();
		generatePageControl(scrollViewGroup.getCurrentScreenIndex());
		scrollViewGroup.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {

			@Override
			public void onScreenChange(int currentIndex) {
				generatePageControl(currentIndex);
			}
		});
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PageControlView(Context context){
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
	}

	// 动态新增删除点
	private void generatePageControl(int currentIndex) {
		// Rebuilds the dots from scratch on each call; with one page or none the view ends up
		// empty.
		this.removeAllViews();
		/** 显示的点的个数 */
		int pageNum = 6;
		int pageNo = currentIndex + 1;
		int pageSum = count;

		if (pageSum > 1) {
			/** 当前页所在的一组分页 */
			int currentNum = 0;
			// currentNum becomes the offset of the group's first page: pageNo 6 gives 0 and pageNo
			// 7 gives 6. With 14 pages and index 7 (pageNo 8), the view shows a leading dot, dots
			// for pages 7 to 12 with page 8 as circle_white, and a trailing dot.
			if (pageNo % pageNum == 0) {
				currentNum = pageNo / pageNum - 1;
			} else {
				currentNum = pageNo / pageNum;
			}
			currentNum = currentNum * pageNum;
			if (currentNum < 0)
				currentNum = 0;
			if (pageNo > pageNum) {
				ImageView imageView = new ImageView(context);
				imageView.setPadding(5, 0, 5, 0);
				imageView.setImageResource(R.drawable.circle_white);
				this.addView(imageView);
			}
			for (int i = 0; i < pageNum; i++) {
				if (currentNum+i+1 > pageSum)
					break;
				if (pageSum >= 2) {
					ImageView imageView = new ImageView(context);
					imageView.setPadding(5, 0, 5, 0);
					if (currentNum + i + 1 == pageNo) {
						imageView.setImageResource(R.drawable.circle_white);
					} else {
						imageView.setImageResource(R.drawable.circle_transparent);
					}
					this.addView(imageView);
				}
			}
			if (pageSum > currentNum + pageNum) {
				ImageView imageView = new ImageView(context);
				imageView.setPadding(5, 0, 5, 0);
				imageView.setImageResource(R.drawable.circle_transparent);
				this.addView(imageView);
			}
		}
	}
}
