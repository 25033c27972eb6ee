/*
 * JSON response shape of the question-bank counters: yesterday's and today's practice counts,
 * corrections, questions done and days to the exam.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

/**
 * 题库首页的计数：昨日、今日在线刷题，我的纠错，做题数，距考试天数
 */
public class F3Model {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Every counter is a string, so callers must parse it before doing arithmetic and should
         * expect null when a key is absent.
         */
        private String yesdayNum;
        private String todayNum;
        private String mycorrention;
        private String st;
        private String days;

        public String getYesdayNum() {
            return yesdayNum;
        }

        public String getTodayNum() {
            return todayNum;
        }

        public String getMycorrention() {
            return mycorrention;
        }

        public String getSt() {
            return st;
        }

        public String getDays() {
            return days;
        }
    }
}
