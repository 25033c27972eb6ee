/*
 * Stores and reads single typed values in the private SharedPreferences file "save_shared_data".
 * The typed accessor is chosen from the runtime class of the value being saved or of the default
 * being passed.
 */
package com.oblarel.NewCloudApp.jiuwei37725.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 共享数据存储工具
 */
public class SPreferencesmyy {
    private static final String SP_NAME = "save_shared_data";

    /**
     * 以键值对的方式保存不同的类型数据
     *
     * @param context 上下文
     * @param key     键
     * @param data    值，支持[String\Long\Boolean\Float\Integer]类型
     *
     * @return 是否保存成功
     */
    public static boolean setData(Context context, String key, Object data) {
        // Each write opens its own editor and commits synchronously, returning commit()'s result.
        // A null context, null data or an unsupported type such as Double writes nothing and
        // returns false.
        boolean result = false;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            if (data instanceof String) {
                result = sp.edit().putString(key, (String) data).commit();
            } else if (data instanceof Long) {
                result = sp.edit().putLong(key, (Long) data).commit();
            } else if (data instanceof Boolean) {
                result = sp.edit().putBoolean(key, (Boolean) data).commit();
            } else if (data instanceof Float) {
                result = sp.edit().putFloat(key, (Float) data).commit();
            } else if (data instanceof Integer) {
                result = sp.edit().putInt(key, (Integer) data).commit();
            }
        }
        return result;
    }

    /**
     * 获取数据，类型由默认值决定
     */
    public static Object getData(Context context, String key, Object defaultValues) {
        // The type read comes from defaultValues, so getData(ctx, "locationBaidu", "") returns a
        // String. A null or unsupported default returns null without reading. A key stored under
        // another type makes the SharedPreferences getter throw ClassCastException.
        Object result = null;
        if (context == null) {
            return result;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (defaultValues instanceof String) {
            result = sp.getString(key, (String) defaultValues);
        } else if (defaultValues instanceof Long) {
            result = sp.getLong(key, (Long) defaultValues);
        } else if (defaultValues instanceof Boolean) {
            result = sp.getBoolean(key, (Boolean) defaultValues);
        } else if (defaultValues instanceof Float) {
            result = sp.getFloat(key, (Float) defaultValues);
        } else if (defaultValues instanceof Integer) {
            result = sp.getInt(key, (Integer) defaultValues);
        }
        return result;
    }
}
