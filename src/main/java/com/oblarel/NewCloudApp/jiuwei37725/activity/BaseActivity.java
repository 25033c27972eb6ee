/*
 * Base class for the app's screens. After setContentView inflates a layout, it fills annotated
 * view fields by matching id names through reflection. It also drives the shared title bar (back
 * button and title text), toasts and a reusable progress dialog. Static helpers check network
 * state, check whether the login token has expired, and send token-carrying form POSTs whose JSON
 * reply is parsed into a caller-chosen DataClass type. BaseFragement reuses the static request and
 * timeout methods with its own context.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.DataClass;
import com.oblarel.NewCloudApp.jiuwei37725.interfacer.CallBackInferface;
import com.oblarel.NewCloudApp.jiuwei37725.model.Info;
import com.oblarel.NewCloudApp.jiuwei37725.util.RequestBuilder;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialog;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialogCallback;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * 所有界面的基类：控件注入、公共标题栏、提示、网络请求
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 按 id 名注入控件，在 setContentView 时完成
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ID {
        String value();
    }

    /**
     * Set in onCreate so that anonymous inner classes in subclasses can reach the activity as a
     * Context.
     */
    protected Context mContext;
    /**
     * Created lazily on the first showProgressDialog call and reused on every later call.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Injection runs only after the layout is inflated, so @ID fields stay null until a
        // subclass has called this int-layout overload. Other setContentView overloads do no
        // injection.
        injectViews(this, getWindow().getDecorView());
    }

    /**
     * 把 target 中带 @ID 的字段设为 root 里同名 id 的控件
     */
    static void injectViews(Object target, View root) {
        // Walks from the concrete class up to, but not including, Object. Fields annotated in both
        // a subclass and its superclass therefore all get bound.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ID id = field.getAnnotation(ID.class);
                if (id != null) {
                    bind(target, field, root, id.value());
                }
            }
        }
    }

    /**
     * 把 holder 中的控件字段设为 view 里与字段同名 id 的控件
     */
    public static void initComponents(Context context, View view, Object holder) {
        // Unlike injectViews, this looks only at the holder's own declared fields, needs no
        // annotation, and uses the field name itself as the id name for every View-typed field.
        for (Field field : holder.getClass().getDeclaredFields()) {
            if (View.class.isAssignableFrom(field.getType())) {
                bind(holder, field, view, field.getName());
            }
        }
    }

    /**
     * 把 target 的字段设为 root 里 id 名为 idName 的控件
     */
    private static void bind(Object target, Field field, View root, String idName) {
        Context context = root.getContext();
        // getIdentifier returns 0 for an unknown name. A misspelled id name is therefore not
        // caught at compile time; it only leaves no matching view.
        int resId = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        try {
            // setAccessible lets reflection write private fields such as the @ID fields in
            // subclasses.
            field.setAccessible(true);
            field.set(target, root.findViewById(resId));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 标题栏左边返回
     */
    public void setLeftClick() {
        // The current layout must include the common title bar with ivCommonTitleBack. Tapping it
        // simply finishes the activity.
        findViewById(R.id.ivCommonTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * This String overload sets the text of the common title bar view tvCommonTitle, so the layout
     * must contain that view.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tvCommonTitle)).setText(title);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        // Repeated calls reuse the same dialog instead of stacking new ones.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
        }
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        // Checking isShowing lets this be called from any request-finished callback, even when no
        // dialog was ever shown.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager or no active network the result is false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // True when the active network's type is Wi-Fi. Unlike isNetworkAvailable, it does not
        // also check isConnected.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 登录是否过期：过期时清空登录状态并提示去登录
     */
    public void isTimeout() {
        checkTimeout(this);
    }

    /**
     * Static so fragments can share it. The context must be able to host the ConfirmDialog,
     * because the dialog is shown on that context.
     */
    static void checkTimeout(final Context context) {
        RequestParams params = new RequestParams("http://203.0.113.10/education/user/realIdentify");
        // When no one is logged in, the stored token defaults to an empty string and is still sent
        // as the header.
        params.addHeader("token", (String) SPreferencesmyy.getData(context, "user_token", ""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Info info = new Gson().fromJson(s, Info.class);
                // Only a status of 2 acts. It blanks the stored user fields, sets user_status to
                // 2, clears the mobile kept in SPUtils, then shows the server message with a
                // button that opens the login screen. Any other status, and every error or cancel,
                // does nothing.
                if (info.getStatus() == 2) {
                    SPreferencesmyy.setData(context, "user_token", "");
                    SPreferencesmyy.setData(context, "user_groupName", "");
                    SPreferencesmyy.setData(context, "user_groupID", "");
                    SPreferencesmyy.setData(context, "user_userID", "");
                    SPreferencesmyy.setData(context, "user_userName", "");
                    SPreferencesmyy.setData(context, "user_userFace", "");
                    SPreferencesmyy.setData(context, "user_money", "");
                    SPreferencesmyy.setData(context, "user_status", 2);
                    SPreferencesmyy.setData(context, "user_email", "");
                    SPreferencesmyy.setData(context, "user_addresss", "");
                    SPUtils.put("mobile", "");
                    new ConfirmDialog(context, new ConfirmDialogCallback() {
                        @Override
                        public void onSure() {
                            context.startActivity(new Intent(context, LoginAndRegisterActivity.class));
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).showCenter(info.getMsg(), "去登录");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void requestDataAndGetNoteMsg(boolean isAdd, RequestBuilder.RequestObject reqObj,
                                         CallBackInferface callBack, DataClass dc) {
        request(this, isAdd, reqObj, callBack, dc);
    }

    /**
     * 以表单 POST 发送请求（带登录 token），把结果解析成 dc 的类型后回调
     */
    static void request(Context context, final boolean isAdd, RequestBuilder.RequestObject reqObj,
                        final CallBackInferface callBack, final DataClass dc) {
        // RequestBuilder turns the url and map of reqObj into xUtils params. The token header is
        // added afterwards so every call carries the current login.
        RequestParams params = RequestBuilder.buildData(reqObj);
        params.addHeader("token", (String) SPreferencesmyy.getData(context, "user_token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // dc is only a type template: Gson parses into dc's runtime class and never reads
                // dc's contents. isAdd passes straight through so callers can tell appending from
                // replacing.
                callBack.success(isAdd, new Gson().fromJson(result, dc.getClass()));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.error();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callBack.cancle();
            }

            @Override
            public void onFinished() {
                // Callers rely on this for cleanup such as stopping refresh indicators or
                // dismissing the progress dialog, whatever the outcome.
                callBack.onFinished();
            }
        });
    }
}
