/*
 * JSON response shape of top-level exam categories, each with a string id and tname.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

import java.util.List;

/**
 * 考试分类（paper/folder 顶层）
 */
public class FolderfirstModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String tname;

        public String getId() {
            return id;
        }

        public String getTname() {
            return tname;
        }
    }
}
