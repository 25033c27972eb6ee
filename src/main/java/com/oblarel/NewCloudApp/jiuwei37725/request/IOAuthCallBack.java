package com.oblarel.NewCloudApp.jiuwei37725.request;

/**
 * Description: Http请求回调
*/
public abstract class IOAuthCallBack {
	/**
	 * 开始http请求
	 */
	public abstract void onStartRequest();

	/**
	 * 网络请求成功
	 * 
	 * @param result
	 *            result
	 */
	public abstract void getSuccess(String result);

	/**
	 * 网络请求失败
	 * 
	 * @param result
	 *            result
	 */
	public abstract void getFailue(String result);
}
