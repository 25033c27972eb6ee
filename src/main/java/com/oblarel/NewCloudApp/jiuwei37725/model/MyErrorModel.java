/*
 * JSON response shape of the user's corrections, each with a question id (stid), the question text
 * (stitle), the correction content and a date.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

import java.util.List;

/**
 * 我的纠错
 */
public class MyErrorModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so a row without stid reads as 0.
         */
        private int stid;
        private String stitle;
        private String content;
        private String addDate;

        public int getStid() {
            return stid;
        }

        public String getStitle() {
            return stitle;
        }

        public String getContent() {
            return content;
        }

        public String getAddDate() {
            return addDate;
        }
    }
}
