/*
 * Maps the category tab list: a status code, a message and entries with a display name and an id.
 */
package com.oblarel.NewCloudApp.jiuwei37725.bean;

import java.util.List;

/**
 * 课程页的分类页签（course/folder，channel 5）
 */
public class CourseFragmentTopBean {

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
        /**
         * The id is a String and is kept as text.
         */
        private String id;

        public String getAppClassName() {
            return appClassName;
        }

        public String getId() {
            return id;
        }
    }
}
