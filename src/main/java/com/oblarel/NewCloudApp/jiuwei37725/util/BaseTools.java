/*
 * Singleton of small helpers: phone-number check, dp to pixel conversion, date formatting, coarse
 * duration text and the app version name.
 */
package com.oblarel.NewCloudApp.jiuwei37725.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 常用工具
 */
public class BaseTools {

    private static final BaseTools instance = new BaseTools();

    public static BaseTools getInstance() {
        return instance;
    }

    /**
     * 11 位、1 开头的手机号
     */
    public boolean isMobileNO(String mobile) {
        // Null is rejected. The pattern needs exactly 11 digits, starting with 1 followed by 3 to
        // 9, so a number starting 12 or one of 10 digits fails.
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    public int dip2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public String getDateFormatLong(long time, String pattern) {
        // A new formatter is made on each call, using the device's default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * 把毫秒数写成最大的单位，如 "3天"、"5小时"
     */
    public String formatDuring(long ms) {
        // Each unit is taken from the whole total, not from a remainder, and only the largest
        // non-zero one is returned. For example, 90,000,000 ms gives 1 day, so "1天", and
        // 18,000,000 ms gives 0 days and 5 hours, so "5小时".
        long days = ms / (1000L * 60 * 60 * 24);
        long hours = ms / (1000L * 60 * 60);
        long minutes = ms / (1000L * 60);
        if (days > 0) {
            return days + "天";
        } else if (hours > 0) {
            return hours + "小时";
        } else if (minutes > 0) {
            return minutes + "分钟";
        }
        // Anything under a minute ends here, so 999 ms gives "0秒".
        return ms / 1000 + "秒";
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string is returned when the package cannot be found.
            return "";
        }
    }
}
