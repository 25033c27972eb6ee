/*
 * JSON response shape with status, msg and a list of categories, each with an appClassName and id.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

import java.util.List;

/**
 * 课程考试分类（course/folder?id=0&channel=0）
 */
public class FirstModel {

    /**
     * An int status, so a missing key reads as 0 rather than null.
     */
    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String appClassName;
        private String id;

        public String getAppClassName() {
            return appClassName;
        }

        public String getId() {
            return id;
        }
    }
}
