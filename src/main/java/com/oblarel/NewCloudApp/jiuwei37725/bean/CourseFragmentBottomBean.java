/*
 * Maps the course list response: a status code, a message and a list of courses, each with an id,
 * title, image, two prices and several text fields. A list or string left unfilled stays null.
 */
package com.oblarel.NewCloudApp.jiuwei37725.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程列表（course/list）
 */
public class CourseFragmentBottomBean {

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

    /**
     * It is Serializable so a single course can be passed between screens through an Intent.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String title;
        private String photoUrl;
        /**
         * Both price and price_Member are Strings, so comparing or adding them needs parsing
         * first.
         */
        private String price;
        private String price_Member;
        private String ks_shixi;
        private String ks_jiuye;
        private String ks_book;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_Member() {
            return price_Member;
        }

        public String getKs_shixi() {
            return ks_shixi;
        }

        public String getKs_jiuye() {
            return ks_jiuye;
        }

        public String getKs_book() {
            return ks_book;
        }
    }
}
