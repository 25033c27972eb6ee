/*
 * JSON response shape listing internship and registration replies, each with name, area, mode,
 * subject, phone, status, note and reply date.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

import java.util.List;

/**
 * 实习挂靠、报名的回复（user/guakaoMsg）
 */
public class LookModel {

    /**
     * The response-level status, separate from each row's own status.
     */
    private int status;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String ks_name;
        private String ks_area;
        private String ks_fangshi;
        private String ks_kemu;
        private String ks_tel;
        /**
         * Status of a single reply, independent of the response-level status above.
         */
        private int status;
        private String note;
        private String replyDate;

        public String getKs_name() {
            return ks_name;
        }

        public String getKs_area() {
            return ks_area;
        }

        public String getKs_fangshi() {
            return ks_fangshi;
        }

        public String getKs_kemu() {
            return ks_kemu;
        }

        public String getKs_tel() {
            return ks_tel;
        }

        public int getStatus() {
            return status;
        }

        public String getNote() {
            return note;
        }

        public String getReplyDate() {
            return replyDate;
        }
    }
}
