/*
 * A one-button dialog in the BaseDialog style that shows a message and, on confirm, calls the
 * optional AlertDialogCallBack and then cancels itself. Text, button label and centring are kept
 * in fields and applied in onCreate, which runs on the first show. showCenter(text, confirmText)
 * also writes them to views that already exist, so a reused dialog updates.
 */
package com.oblarel.NewCloudApp.jiuwei37725.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;

public class AlertDialog extends Dialog {

	private String mText;
	private TextView mContent;
	private TextView mConfirm;
	private String mConfirmText;
	private AlertDialogCallBack mCallback;
	private boolean mShowCenter;

	public AlertDialog(Context context, String text) {
		super(context, R.style.BaseDialog);
		// Only this text-only constructor keeps the dialog open on a tap outside.
		setCanceledOnTouchOutside(false);
		mText = text;
	}

	public AlertDialog(Context context, String text, AlertDialogCallBack callBack) {
		super(context, R.style.BaseDialog);
		setCanceledOnTouchOutside(true);
		mText = text;
		mCallback = callBack;
	}

	public AlertDialog(Context context, AlertDialogCallBack callBack) {
		super(context, R.style.BaseDialog);
		setCanceledOnTouchOutside(true);
		mCallback = callBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_alert);

		mContent = (TextView) findViewById(R.id.dialog_alert_content);
		mContent.setText(mText);
		if (mShowCenter) {
			mContent.setGravity(Gravity.CENTER);
		}
		mConfirm = (TextView) findViewById(R.id.alert_sure_text);
		mConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCallback != null) {
					mCallback.onSure();
				}
				cancel();
			}
		});
		if (mConfirmText != null) {
			mConfirm.setText(mConfirmText);
		}
	}

	/**
	 * 居中显示
	 */
	public void showCenter() {
		// Centring takes effect only if this is the first show, since gravity is set in onCreate.
		mShowCenter = true;
		show();
	}

	public void showCenter(String text, String confirmText) {
		mText = text;
		mConfirmText = confirmText;
		mShowCenter = true;
		super.show();
		// The views are null until the first show creates them; a null confirmText clears the
		// button label here, while onCreate alone keeps the layout's label.
		if (mContent != null) {
			mContent.setText(mText);
		}
		if (mConfirm != null) {
			mConfirm.setText(mConfirmText);
		}

	}
}
