/*
 * JSON response shape of subjects under one category; each has an int id and a tname.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

import java.util.List;

/**
 * 某个分类下的科目（paper/folder?id=），tname 为 "考试|科目|章节"
 */
public class FolderScendModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Unlike FolderfirstModel, this id is an int, so a missing value becomes 0.
         */
        private int id;
        private String tname;

        public int getId() {
            return id;
        }

        public String getTname() {
            return tname;
        }
    }
}
