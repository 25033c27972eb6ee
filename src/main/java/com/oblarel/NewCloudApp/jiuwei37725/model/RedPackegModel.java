/*
 * JSON response shape of the user's red packets, with status, message and a list of packets.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

import java.util.List;

/**
 * 我的红包（user/redPacket）
 */
public class RedPackegModel {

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
         * The available amount arrives as a double, while the minimum amount and end date stay
         * strings.
         */
        private double availableMoney;
        private String minAmount;
        private String endDate;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getAvailableMoney() {
            return availableMoney;
        }

        public String getMinAmount() {
            return minAmount;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
