/*
 * Base for the personal-centre GET requests. The constructor builds the URL from the given path,
 * adds the stored token and any parameters, and starts the request at once. Subclasses only
 * implement onData, which receives the reply parsed by Gson into the given type.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import android.content.Context;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 个人中心各页的 GET 请求：带登录 token 和参数（名、值成对），结果解析成 type 后交给 onData
 */
abstract class MyRequest<T> implements Callback.CommonCallback<String> {

    /**
     * The class Gson parses each reply into.
     */
    private final Class<T> type;

    MyRequest(Context context, String path, Class<T> type, String... nameValues) {
        this.type = type;
        RequestParams params = new RequestParams("http://203.0.113.10/education/" + path);
        params.addHeader("token", (String) SPreferencesmyy.getData(context, "user_token", ""));
        // Arguments are read as name and value pairs, and an odd last one is ignored; for example,
        // state, 1, extra sends only state=1.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            params.addParameter(nameValues[i], nameValues[i + 1]);
        }
        // The request starts inside the constructor, so creating the object is enough to run it.
        x.http().get(params, this);
    }

    abstract void onData(T model);

    @Override
    public void onSuccess(String s) {
        onData(new Gson().fromJson(s, type));
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
    }

    @Override
    public void onCancelled(CancelledException e) {
    }

    @Override
    public void onFinished() {
    }
}
