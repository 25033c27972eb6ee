/*
 * Stores values in one private SharedPreferences file, reached through the Application that xUtils
 * holds. put picks a typed setter from the value's runtime class and writes with commit. The
 * getters fall back to an empty string, 0 or false when a key is absent.
 */
package com.oblarel.NewCloudApp.jiuwei37725.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.xutils.x;

/**
 * 不需要 Context 的共享数据存储，使用 x.Ext.init 设置的 Application
 */
public class SPUtils {

    private static final String SP_NAME = "sp_utils";

    private static SharedPreferences sp() {
        return x.app().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Integer, Boolean, Long and Float keep their types. Anything else, Double included, is stored
     * as String.valueOf text: null becomes "null", and a Double 1.5 comes back from getString as
     * "1.5".
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // commit writes before returning, on the calling thread.
        editor.commit();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    /**
     * Reading a key stored with another type makes SharedPreferences throw ClassCastException.
     */
    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static void remove(String key) {
        sp().edit().remove(key).commit();
    }
}
