/*
 * JSON response shape for one exam calendar: a title, article text and five time fields. Gson
 * fills the private fields directly.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

/**
 * 考试日历（paper/obtion/rili），时间为毫秒
 */
public class CalendarModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String articleContent;
        /**
         * Each ks_ time is a long in milliseconds, the form BaseTools.getDateFormatLong accepts; a
         * field missing from the JSON stays 0.
         */
        private long ks_KStime;
        private long ks_BMtime;
        private long ks_BMendtime;
        private long ks_KSendtime;
        private long ks_CJtime;

        public String getTitle() {
            return title;
        }

        public String getArticleContent() {
            return articleContent;
        }

        public long getKs_KStime() {
            return ks_KStime;
        }

        public long getKs_BMtime() {
            return ks_BMtime;
        }

        public long getKs_BMendtime() {
            return ks_BMendtime;
        }

        public long getKs_KSendtime() {
            return ks_KSendtime;
        }

        public long getKs_CJtime() {
            return ks_CJtime;
        }
    }
}
