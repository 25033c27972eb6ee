/*
 * JSON response shape whose data is a bare list of strings.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

import java.util.List;

/**
 * 字符串列表（年份、地区）
 */
public class StringListModel {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
