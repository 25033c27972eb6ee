/*
 * Turns epoch milliseconds into date text in three fixed patterns. Each call builds a fresh
 * SimpleDateFormat, which uses the device's default locale and time zone.
 */
package com.oblarel.NewCloudApp.jiuwei37725.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 把毫秒时间格式化为日期字符串
 */
public class FormatUtil {

    public static String formatDateTimeYMDHIS(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDateTimeYMDHI(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatDateTimeYMD(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * A new formatter per call means callers share no formatter state.
     */
    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
