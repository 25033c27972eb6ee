/*
 * JSON response shape listing course categories, each with an id, appClassName and folderName, all
 * as strings.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

import java.util.List;

/**
 * 课程分类（course/folder）
 */
public class CourseFragmentTopBean {

    /**
     * Null when the response has no data array.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The id is kept as a string and must be converted by the caller wherever a number is
         * needed.
         */
        private String id;
        private String appClassName;
        private String folderName;

        public String getId() {
            return id;
        }

        public String getAppClassName() {
            return appClassName;
        }

        public String getFolderName() {
            return folderName;
        }
    }
}
