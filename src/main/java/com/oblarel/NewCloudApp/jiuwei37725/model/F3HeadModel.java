/*
 * JSON response shape listing exams for the question-bank tab, each with an id, tname and classID
 * as strings.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

import java.util.List;

/**
 * 题库页签的考试列表（paper/folder 顶层）
 */
public class F3HeadModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The ids are strings here, so comparing them with int ids elsewhere needs a conversion.
         */
        private String id;
        private String tname;
        private String classID;

        public String getId() {
            return id;
        }

        public String getTname() {
            return tname;
        }

        public String getClassID() {
            return classID;
        }
    }
}
