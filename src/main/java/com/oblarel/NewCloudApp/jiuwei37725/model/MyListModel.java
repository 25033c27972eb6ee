/*
 * One row type shared by several personal lists. Each list's JSON fills only its own fields, and
 * the rest keep Java defaults: null for strings and 0 for ints. Callers must read the fields that
 * match the list being shown.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

import java.util.List;

/**
 * 个人中心的列表（消息、收藏、笔记、学习记录）：每行按字段名取值
 */
public class MyListModel {

    private int status;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** 消息 */
        private String title;
        private String content;
        private String addDate;
        /** 收藏：频道（5 课程，7 视频，9 试题）与编号 */
        private int ChannelID;
        private int ProID;
        /** 视频收藏（频道 7）所在的课程目录 */
        private String folder;
        /** 笔记：试题编号 */
        private int stid;
        /** 学习记录（标题见 title）：用时、得分 */
        private String kssj;
        /**
         * Score is a string as delivered.
         */
        private String score;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAddDate() {
            return addDate;
        }

        public int getChannelID() {
            return ChannelID;
        }

        public String getFolder() {
            return folder;
        }

        public int getProID() {
            return ProID;
        }

        public int getStid() {
            return stid;
        }

        public String getKssj() {
            return kssj;
        }

        public String getScore() {
            return score;
        }
    }
}
