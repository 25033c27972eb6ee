/*
 * Maps a column's article list; each entry is Serializable so it can go through an Intent.
 */
package com.oblarel.NewCloudApp.jiuwei37725.dataclass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 栏目文章列表
 */
public class ClassListDataClass extends DataClass {

    /**
     * The list type is the concrete ArrayList, which is itself Serializable and can be put into a
     * Bundle directly.
     */
    public ArrayList<ClassListDataInfo> data;

    /** 一篇文章（列表项，也随 "newsItemData" 交给新闻详情） */
    public static class ClassListDataInfo implements Serializable {
        /**
         * The article id is a String.
         */
        public String id;
        public String title;
        public String fullTitle;
        public String intro;
        /** 评论数 */
        public String comment;
        public String avgscore;
        /** 毫秒 */
        public String lastHitsTime;
        public String ks_3gpic;
        public String ks_app;
        public String ks_Video;
        public String ks_3gtitle;
        public String ks_appdh;
        public String ks_appdha;
        /** 点赞数 */
        public String ks_zan;
    }
}
