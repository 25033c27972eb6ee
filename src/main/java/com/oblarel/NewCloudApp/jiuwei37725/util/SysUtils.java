/*
 * Gathers shared helpers: the fixed server base address for requests, one Gson instance reused by
 * every caller, debug logging under one tag, and short toasts.
 */
package com.oblarel.NewCloudApp.jiuwei37725.util;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

/**
 * 系统工具：服务器地址、日志、提示、JSON 解析
 */
public class SysUtils {

    /**
     * Created once and shared by every caller of getGson.
     */
    private static final Gson GSON = new Gson();

    public static String getRequestUrl() {
        return "http://203.0.113.10/education/";
    }

    public static Gson getGson() {
        return GSON;
    }

    public static void println(String msg) {
        // String.valueOf turns a null message into the text "null", so Log.d always gets a string.
        Log.d("SysUtils", String.valueOf(msg));
    }

    public static void showToast(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
