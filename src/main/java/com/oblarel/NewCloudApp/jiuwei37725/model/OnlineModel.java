/*
 * JSON response shape of online course videos, with a status, message and list of entries. Entries
 * are Serializable so one can be handed to another screen in an Intent.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

import java.io.Serializable;
import java.util.List;

/**
 * 在线学习课程列表；status 为 3 时无权查看
 */
public class OnlineModel {

    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable lets a single entry be put into a Bundle on its own, without the enclosing
     * response.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String title;
        /** 剧集："标题§地址|||标题§地址" */
        private String movieUrls;
        /**
         * Free text describing the video.
         */
        private String movieContent;
        private String score;
        private String photoUrl;
        /**
         * An int, so a missing count becomes 0.
         */
        private int hits;
        /**
         * Boxed Integer, so an absent total stays null, unlike hits, which falls back to 0.
         */
        private Integer total;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMovieUrls() {
            return movieUrls;
        }

        public String getMovieContent() {
            return movieContent;
        }

        public String getScore() {
            return score;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public int getHits() {
            return hits;
        }

        public Integer getTotal() {
            return total;
        }
    }
}
