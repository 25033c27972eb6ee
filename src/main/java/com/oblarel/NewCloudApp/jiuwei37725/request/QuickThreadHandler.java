/*
 * Base class for a server call whose JSON reply is wrapped in ResponseBean; a subclass supplies
 * the parameters, the Gson type and the success handler. startThread lets getRequestParam fill the
 * params object, then posts it through xUtils3. The body from onCache or onSuccess is held in the
 * callback and parsed only in onFinished. Status 1 goes to onSuccessEnd; any other status or a
 * parse failure goes to onErrorEnd, which by default toasts on the stored Activity.
 */
package com.oblarel.NewCloudApp.jiuwei37725.request;

import android.app.Activity;

import com.oblarel.NewCloudApp.jiuwei37725.util.StringUtils;
import com.oblarel.NewCloudApp.jiuwei37725.util.SysUtils;

import java.lang.reflect.Type;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 通用服务请求类
 */
public abstract class QuickThreadHandler<T> {
	private Activity context;
	private String action;
	public RequestParams params;
	private boolean isCache = false;

	public QuickThreadHandler(Activity context, String action) {
		super();
		this.context = context;
		this.action = action;
		// The URL is the SysUtils base plus action, fixed at construction.
		params = new RequestParams(SysUtils.getRequestUrl() + action);
	}

	public QuickThreadHandler(Activity context, String action, boolean isCache) {
		super();
		this.context = context;
		this.action = action;
		params = new RequestParams(SysUtils.getRequestUrl() + action);
		this.isCache = isCache;
	}

	/**
	 * 启动线程请求
	 */
	public void startThread(Object pageNo) {
		// The returned object replaces the field, so anything the subclass adds to the passed
		// params stays for a later startThread on this instance.
		params = getRequestParam(params);
		requestHttpData(params);
	}

	/**
	 * 请求服务器端
	 */
	@SuppressWarnings("unchecked")
	private void requestHttpData(RequestParams params) {
		x.http().post(params, new Callback.CacheCallback<String>() {
			String result;
			@Override
			public boolean onCache(String result) {
				this.result = result;
				return false;
			}

			@Override
			public void onSuccess(String result) {
				this.result = result;
				SysUtils.println(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				SysUtils.println(ex.getLocalizedMessage() + "isOnCallback:" + isOnCallback);
				if (ex != null) {
					onErrorEnd("请求服务器失败!");
				}
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {
				// onFinished runs after success, error or cancel; with no stored body nothing is
				// parsed.
				if (!StringUtils.isEmpty(result)) {
					try {
						ResponseBean<T> responseBean = SysUtils.getGson().fromJson(result, getRequestType());
						if (responseBean != null) {
							// Only status 1 is success; any other status passes the server's msg
							// to onErrorEnd.
							if (responseBean.getStatus() == 1) {
								onSuccessEnd(responseBean);
							} else {
								onErrorEnd(responseBean.getMsg());
							}
						} else {
							onErrorEnd(responseBean.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						onErrorEnd("数据解析错误!");
					}
				}
			}
		});
	}

	/**
	 * 输入请求参数
	 */
	public abstract RequestParams getRequestParam(RequestParams params);

	/**
	 * 获取请求类型
	 */
	public abstract Type getRequestType();

	/**
	 * 数据请求成功操作
	 */
	public abstract void onSuccessEnd(ResponseBean<T> responseBean);

	/**
	 * 数据请求失败操作
	 */
	public void onErrorEnd(Object obj) {
		// A null message shows no toast.
		if (obj != null) {
			SysUtils.showToast(context, obj.toString());
		}
	}

	/**
	 * 获取通用参数
	 */
	public String getParamData() {
		return "";
	}

	public int getPageSize() {
		return 10;
	}
}
