/*
 * Maps an article detail response: one ArticleDetailsDataInfo with text, counts and a list of
 * related articles.
 */
package com.oblarel.NewCloudApp.jiuwei37725.dataclass;

import java.util.List;

/**
 * 文章详情
 */
public class ArticleDetailsDataClass extends DataClass {

    public ArticleDetailsDataInfo data;

    /**
     * All fields are Strings, including ks_zan and the date, so numbers must be parsed before use.
     */
    public static class ArticleDetailsDataInfo {
        public String title;
        public String intro;
        public String photoUrl;
        /**
         * The like count is text and needs parsing before it is incremented.
         */
        public String ks_zan;
        public String origin;
        /** 毫秒 */
        public String addDate;
        /** HTML 正文 */
        public String articleContent;
        /** 相关文章 */
        public List<CorrelationDataInfo> listCorrelation;
    }

    /** 相关文章 */
    public static class CorrelationDataInfo {
        public String title;
        public String comment;
        public String lastHitsTime;
        public String ks_appdh;
    }
}
