/*
 * Treats null, empty and whitespace-only text alike as empty, checked after trim.
 */
package com.oblarel.NewCloudApp.jiuwei37725.util;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
