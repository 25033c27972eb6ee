/*
 * Listener that AlertDialog invokes when its confirm button is tapped.
 */
package com.oblarel.NewCloudApp.jiuwei37725.util;

public interface AlertDialogCallBack {
	/**
	 * 确定回调
	 */
	void onSure();
}
