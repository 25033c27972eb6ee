/*
 * A confirm dialog using dialog_practice_confirm, with no fields for a cancel label or title.
 * Values set before super.show() are applied in onCreate on the first show, and each show variant
 * writes them into the views again for later shows. Both buttons call the ConfirmDialogCallback,
 * sure or cancel, and then cancel the dialog.
 */
package com.oblarel.NewCloudApp.jiuwei37725.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;

public class PracticeConfirmDialog extends Dialog {
	
	private String mText;
	private TextView mContent;
	private String mConfirmText;
	private TextView mConfirm;
	private ConfirmDialogCallback mCallback;
	private int mGravity;
	
	public PracticeConfirmDialog(Context context, ConfirmDialogCallback callback) {
		super(context, R.style.BaseDialog);
		
		mCallback = callback;
		
		// Outside taps do not dismiss it; the back key still can, without calling either callback.
		setCanceledOnTouchOutside(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_practice_confirm);
		
		mContent = (TextView) findViewById(R.id.dialog_confirm_content);
		mContent.setText(mText);
		// Gravity is 0 unless showCenter ran before the first show.
		mContent.setGravity(mGravity);
		
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_confirm_sure_text:
					if(mCallback != null){
						mCallback.onSure();
					}
					// The callback fires first and the dialog is cancelled after it returns.
					cancel();
					break;
				case R.id.dialog_confirm_cancel_text:
					if(mCallback != null){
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
		// The cancel view only gets the listener and is never kept in a field, so its label always
		// comes from the layout.
		findViewById(R.id.dialog_confirm_cancel_text).setOnClickListener(listener);
		mConfirm.setOnClickListener(listener);
		if(mConfirmText != null){
			mConfirm.setText(mConfirmText);
		}
	}

	public void show(String content) {
		mText = content;
		super.show();
		// onCreate has run by this point, so this write updates the text on repeat shows.
		if(mContent != null){
			mContent.setText(mText);
		}
	}
	
	public void show(String content,String confirmTxt) {
		mText = content;
		mConfirmText = confirmTxt;
		super.show();
		if(mContent != null){
			mContent.setText(mText);
		}
		if(mConfirm != null){
			mConfirm.setText(mConfirmText);
		}
	}
	public void showCenter(String content) {
		mText = content;
		mGravity = Gravity.CENTER;
		super.show();
		if(mContent != null){
			mContent.setText(mText);
			mContent.setGravity(mGravity);
		}
	}
	public void showCenter(String content,String confirmTxt) {
		mText = content;
		mConfirmText = confirmTxt;
		mGravity = Gravity.CENTER;
		super.show();
		if(mContent != null){
			mContent.setText(mText);
		}
		if(mConfirm != null){
			mConfirm.setText(mConfirmText);
		}
	}

}
