/*
 * JSON response shape of recent exam results, each with userName, title, score and addDate.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

import java.util.List;

/**
 * 最近的考试成绩（所有用户），题库页签滚动显示
 */
public class F3ListData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String userName;
        private String title;
        /**
         * The score and date are kept as the strings the server sends; nothing here parses them.
         */
        private String score;
        private String addDate;

        public String getUserName() {
            return userName;
        }

        public String getTitle() {
            return title;
        }

        public String getScore() {
            return score;
        }

        public String getAddDate() {
            return addDate;
        }
    }
}
