/*
 * Maps the shopping cart response: a status code, a message and one DataBean for each cart row.
 * getData never returns null.
 */
package com.oblarel.NewCloudApp.jiuwei37725.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车（pay/shoppingcar/list）：每条是一个规格
 */
public class OrderCartBean {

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
        // When data is null a new empty list is returned, so callers can iterate safely; items
        // added to that list are not stored in the bean.
        return data == null ? new ArrayList<DataBean>() : data;
    }

    public static class DataBean {
        private int id;
        private int proid;
        private String title;
        private String photoUrl;
        /**
         * attr is a single String, unlike the separate attr fields of CoursePopuClassBean.
         */
        private String attr;
        private String price;

        public int getId() {
            return id;
        }

        public int getProid() {
            return proid;
        }

        public String getTitle() {
            return title;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getAttr() {
            return attr;
        }

        public String getPrice() {
            return price;
        }
    }
}
