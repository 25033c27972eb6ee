/*
 * Shows a count badge by inflating a layout with a bar_num text view into this RelativeLayout.
 * setMessageCount, addMsg and reduceMsg all go through one method, which keeps msgCount and the
 * label in step.
 */
package com.oblarel.NewCloudApp.jiuwei37725.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;

/**
 * 自定义气泡
 */

public class BadgeView extends RelativeLayout {
	private TextView bar_num;

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// With attachToRoot true the returned view is this layout, so bar_num is looked up among
		// the inflated children.
		View rootView = LayoutInflater.from(context).inflate(R.layout.course_details_badge, this, true);
		bar_num = (TextView) rootView.findViewById(R.id.bar_num);
	}

	private int msgCount;

	/**
	 * Stores the raw count, even a negative one. The badge is hidden for zero or less, shows the
	 * number for 1 to 99, and shows 99+ from 100 up.
	 */
	public void setMessageCount(int count) {
		msgCount = count;
		if (count == 0){
			bar_num.setVisibility(GONE);
		} else {
			if (count < 0){
				bar_num.setVisibility(GONE);
			} else {
				bar_num.setVisibility(VISIBLE);
				if (count < 100) {
					bar_num.setText(count + "");
				} else {
					bar_num.setText("99+");
				}
			}
		}
		invalidate();
	}

	public void addMsg() {
		msgCount++;
		setMessageCount(msgCount);
	}

	public void reduceMsg() {
		// From 0 this stores -1 and stays hidden; a following addMsg brings it back to 0, still
		// hidden.
		setMessageCount(msgCount - 1);
	}

}
