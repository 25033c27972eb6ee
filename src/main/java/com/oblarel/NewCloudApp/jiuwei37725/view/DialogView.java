/*
 * Wraps a view the caller supplies in a dialog styled R.style.dialog. The view is laid out in the
 * constructor at the full screen width from ScreenUtils and full parent height.
 */
package com.oblarel.NewCloudApp.jiuwei37725.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.util.ScreenUtils;

public class DialogView extends Dialog {

	private Context context = null;
	private int screenWidth = 0;
	
	public DialogView(Context context, View mViewShowDialog) {
		super(context, R.style.dialog);
		this.context = context;
		initView(mViewShowDialog);
	}

	
	private void initView(View mViewShowDialog) {
		// The width is fetched only while it is still 0, which it is on this call made from the
		// constructor.
		if (screenWidth == 0) {
			screenWidth = ScreenUtils.getScreenWidth(context);
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(mViewShowDialog, lp);	
	}
	
}
