/*
 * Maps an online class list, nested as data, then listArtice, then articles; an unfilled level
 * stays null.
 */
package com.oblarel.NewCloudApp.jiuwei37725.dataclass;

import java.io.Serializable;
import java.util.List;

/**
 * 在线课堂（三级栏目）的文章与视频列表
 */
public class OnlineClassDataClass extends DataClass {

    /**
     * The list sits inside OnlineClassData rather than directly under data.
     */
    public OnlineClassData data;

    public static class OnlineClassData {
        public List<OnlineClassListArtice> listArtice;
    }

    /**
     * It is Serializable so one item can be passed through an Intent.
     */
    public static class OnlineClassListArtice implements Serializable {
        public String id;
        public String title;
        public String fullTitle;
        public String intro;
        public String comment;
        public String avgscore;
        public String lastHitsTime;
        public String ks_3gpic;
        public String ks_app;
        /** 视频地址，空为图文文章 */
        public String ks_Video;
        public String ks_3gtitle;
        public String ks_appdh;
        public String ks_appdha;
    }
}
