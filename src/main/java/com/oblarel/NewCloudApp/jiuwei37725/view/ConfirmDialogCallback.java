/*
 * Receives the sure or cancel choice from these dialogs, just before each one cancels itself.
 */
package com.oblarel.NewCloudApp.jiuwei37725.view;

public interface ConfirmDialogCallback {
	/**
	 * 确认回调
	 */
	void onSure();
	/**
	 * 取消回调
	 */
	void onCancel();
}
