/*
 * Declares a show and a hide action for an implementing view.
 */
package com.oblarel.NewCloudApp.jiuwei37725.view;

public interface ViewBaseAction {

	/**
	 * 显示dialog
	 */
	public void show();

	/**
	 * 关闭dialog
	 */
	public void hide();
}
