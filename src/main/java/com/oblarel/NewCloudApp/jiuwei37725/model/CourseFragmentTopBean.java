package com.oblarel.NewCloudApp.jiuwei37725.model;

import java.util.List;

/**
 * 分类页签
 */
public class CourseFragmentTopBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String appClassName;

        public String getId() {
            return id;
        }

        public String getAppClassName() {
            return appClassName;
        }
    }
}
