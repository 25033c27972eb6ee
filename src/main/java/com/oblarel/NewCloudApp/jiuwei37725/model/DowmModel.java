/*
 * JSON response shape whose data holds one string, ks_down, with an article's download content.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

/**
 * 文章的下载内容（发到邮箱）
 */
public class DowmModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ks_down;

        public String getKs_down() {
            return ks_down;
        }
    }
}
