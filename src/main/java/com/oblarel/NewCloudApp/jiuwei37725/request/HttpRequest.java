/*
 * POSTs urlStr, appended to a fixed server base path, with form params through xUtils, calling the
 * IOAuthCallBack's onStartRequest before sending and then getFailue with the error message or
 * getSuccess with the raw response body.
 */
package com.oblarel.NewCloudApp.jiuwei37725.request;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Http请求类
 */
public class HttpRequest{
	public static void post(String urlStr, RequestParams params, final IOAuthCallBack callBack) {
		final String url = "http://203.0.113.198/education/" + urlStr;
		// A null params is replaced by an empty set.
		if (params == null) {
			params = new RequestParams();
		}
		//开始请求;
		callBack.onStartRequest();
		HttpUtils httpUtils = new HttpUtils();
		// Cache expiry and both timeouts are in milliseconds, set on a fresh HttpUtils for each
		// call.
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(25000);
		httpUtils.configSoTimeout(25000);
		httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String message) {
				Log.i("HttpUrl", url);
				Log.i("Http网络加载失败", String.valueOf(message));
				callBack.getFailue(message);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				callBack.getSuccess(responseInfo.result);
				Log.i("HttpUrl", url);
				Log.i("http网络加载成功", responseInfo.result);
			}

		});

	}


}
