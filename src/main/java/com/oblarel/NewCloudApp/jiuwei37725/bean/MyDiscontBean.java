/*
 * Maps the list of red packets a user can apply to an order; each has an id, a title and two
 * amounts.
 */
package com.oblarel.NewCloudApp.jiuwei37725.bean;

import java.util.List;

/**
 * 下单时可选的红包（user/redPacket）
 */
public class MyDiscontBean {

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
        private int id;
        private String title;
        /**
         * minAmount and faceValue are Strings, so both must be parsed before they are compared
         * with an order total or subtracted from it.
         */
        private String minAmount;
        private String faceValue;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMinAmount() {
            return minAmount;
        }

        public String getFaceValue() {
            return faceValue;
        }
    }
}
