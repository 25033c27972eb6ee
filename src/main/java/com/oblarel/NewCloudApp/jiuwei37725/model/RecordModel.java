/*
 * JSON response shape of a video's notes, each row with userName, addDate and content;
 * RecordFragment displays these rows.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

import java.util.List;

/**
 * 视频的笔记记录
 */
public class RecordModel {

    private int status;
    /**
     * Null when the server sends no array; RecordFragment checks for this before copying.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String userName;
        private String addDate;
        private String content;

        public String getUserName() {
            return userName;
        }

        public String getAddDate() {
            return addDate;
        }

        public String getContent() {
            return content;
        }
    }
}
