/*
 * Maps a list of sub-categories, each with a display name and a String id; the shape is the same
 * as CourseFragmentTopBean.
 */
package com.oblarel.NewCloudApp.jiuwei37725.bean;

import java.util.List;

/**
 * 页签下的子分类（course/folder，channel 5）
 */
public class CourseFragmentRecyclerBean {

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
         * The id is a String here, unlike the int ids in the course beans, so it must be converted
         * before it is compared with those.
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
