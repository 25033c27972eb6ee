/*
 * A confirm/cancel dialog whose text is stored in fields before the Dialog show call and pushed
 * into the views afterwards. On the first show the Dialog runs onCreate, which inflates
 * dialog_confirm, copies the stored text, button labels and gravity into the views, and wires both
 * buttons to one listener. Later shows skip onCreate, so each show variant writes its own values
 * into the views it already found. Either button reports to the ConfirmDialogCallback and then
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

public class ConfirmDialog extends Dialog {
	
	private String mText;
	private TextView mContent;
	private String mConfirmText;
	private TextView mConfirm;
	private TextView mCanle;
	private String mCanleText;
	private ConfirmDialogCallback mCallback;
	private int mGravity;
	private TextView mTitle;
	
	public ConfirmDialog(Context context, ConfirmDialogCallback callback) {
		super(context, R.style.BaseDialog);
		
		mCallback = callback;
		
		// Tapping outside does not close it, so the buttons are the usual way out; the back key
		// can still cancel it without reaching either callback.
		setCanceledOnTouchOutside(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm);
		
		mContent = (TextView) findViewById(R.id.dialog_confirm_content);
		mTitle = (TextView) findViewById(R.id.dialog_confirm_title);
		mContent.setText(mText);
		// mGravity stays 0 unless a showCenter variant set Gravity.CENTER before the first show.
		mContent.setGravity(mGravity);
		
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_confirm_sure_text:
					if(mCallback != null){
						mCallback.onSure();
					}
					// The callback runs before the dialog is cancelled, so it still sees the
					// dialog as showing.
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
		mCanle = (TextView) findViewById(R.id.dialog_confirm_cancel_text);
		mCanle.setOnClickListener(listener);
		mConfirm.setOnClickListener(listener);
		// A null label leaves the button text from the layout in place.
		if(mConfirmText != null){
			mConfirm.setText(mConfirmText);
		}
		if(mCanleText != null){
			mCanle.setText(mCanleText);
		}
	}

	public void show(String content) {
		mText = content;
		super.show();
		// After super.show() onCreate has run at least once, so the view exists; this write is
		// what updates the text on repeat shows.
		if(mContent != null){
			mContent.setText(mText);
		}
	}
	public void showTitle(String content,String title) {
		mText = content;
		super.show();
		if(mContent != null){
			mContent.setText(mText);
		}
		if(title != null){
			mTitle.setText(title);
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
	public void showCancle(String content,String sureText,String cancleText) {
		mText = content;
		mConfirmText = sureText;
		mCanleText = cancleText;
		super.show();
		if(mContent != null){
			mContent.setText(mText);
		}
		if(mConfirm != null){
			mConfirm.setText(mConfirmText);
		}
		if(mCanle != null){
			mCanle.setText(mCanleText);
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
