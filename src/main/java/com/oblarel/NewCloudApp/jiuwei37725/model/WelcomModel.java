/*
 * JSON response shape listing launch-screen entries, each holding one gif_url.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

import java.util.List;

/**
 * 启动页广告
 */
public class WelcomModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null in entries that lack the key.
         */
        private String gif_url;

        public String getGif_url() {
            return gif_url;
        }
    }
}
