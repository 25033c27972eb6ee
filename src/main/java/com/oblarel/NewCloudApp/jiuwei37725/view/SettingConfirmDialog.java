/*
 * A confirm/cancel dialog built from dialog_setting_confirm, with a title view. Text, labels and
 * gravity stored before super.show() are applied by onCreate on the first show; later shows write
 * straight into the views found then. Either button notifies the ConfirmDialogCallback and then
 * cancels the dialog.
 */
package com.oblarel.NewCloudApp.jiuwei37725.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;

public class SettingConfirmDialog extends Dialog {

	private String mText;
	private TextView mContent;
	private String mConfirmText;
	private TextView mConfirm;
	private TextView mCanle;
	private String mCanleText;
	private ConfirmDialogCallback mCallback;
	private int mGravity;
	private TextView mTitle;
	private String title;

	public SettingConfirmDialog(Context context, ConfirmDialogCallback callback) {
		super(context, R.style.BaseDialog);

		mCallback = callback;

		// Outside taps are ignored, but the back key can still cancel the dialog without calling
		// either callback.
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_setting_confirm);

		mContent = (TextView) findViewById(R.id.dialog_confirm_content);
		// The title view is found here, so showTitle, which calls super.show() first, always has
		// it after the first onCreate.
		mTitle = (TextView) findViewById(R.id.dialog_confirm_title);

		mContent.setText(mText);
		// Gravity is 0 unless a showCenter call set Gravity.CENTER before the first show.
		mContent.setGravity(mGravity);

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.dialog_confirm_sure_text:
						if (mCallback != null) {
							mCallback.onSure();
						}
						// The callback fires before the dialog is cancelled.
						cancel();
						break;
					case R.id.dialog_confirm_cancel_text:
						if (mCallback != null) {
							mCallback.onCancel();
						}
						cancel();
						break;
					default:

						break;
				}
			}
		};
		mConfirm = (TextView) findViewById(R.id.dialog_confirm_sure_text);
		mCanle = (TextView) findViewById(R.id.dialog_confirm_cancel_text);
		mCanle.setOnClickListener(listener);
		mConfirm.setOnClickListener(listener);
		if (mConfirmText != null) {
			mConfirm.setText(mConfirmText);
		}
		// A null label keeps the cancel text from the layout.
		if (mCanleText != null) {
			mCanle.setText(mCanleText);
		}
	}

	public void show(String content) {
		mText = content;
		super.show();
		if (mContent != null) {
			mContent.setText(mText);
		}
	}

	/**
	 * Shows the dialog and sets only the title. A null title keeps whatever the title view already
	 * shows, and the content stays whatever was stored earlier.
	 */
	public void showTitle(String title) {
		this.title = title;
		super.show();
		if (title != null) {
			mTitle.setText(title);
		}
	}

	public void show(String content, String confirmTxt) {
		mText = content;
		mConfirmText = confirmTxt;
		super.show();
		if (mContent != null) {
			mContent.setText(mText);
		}
		if (mConfirm != null) {
			mConfirm.setText(mConfirmText);
		}
	}

	public void showCancle(String content, String sureText, String cancleText) {
		mText = content;
		mConfirmText = sureText;
		mCanleText = cancleText;
		super.show();
		if (mContent != null) {
			mContent.setText(mText);
		}
		if (mConfirm != null) {
			mConfirm.setText(mConfirmText);
		}
		if (mCanle != null) {
			mCanle.setText(mCanleText);
		}
	}

	public void showCenter(String content) {
		mText = content;
		mGravity = Gravity.CENTER;
		super.show();
		if (mContent != null) {
			mContent.setText(mText);
			mContent.setGravity(mGravity);
		}
	}

	public void showCenter(String content, String confirmTxt) {
		mText = content;
		mConfirmText = confirmTxt;
		mGravity = Gravity.CENTER;
		super.show();
		if (mContent != null) {
			mContent.setText(mText);
		}
		if (mConfirm != null) {
			mConfirm.setText(mConfirmText);
		}
	}

}
