/*
 * Maps the course spec list: a status code, a message and one DataBean for each purchasable spec
 * of a course. Fields have only getters and stay at their Java defaults when not filled.
 */
package com.oblarel.NewCloudApp.jiuwei37725.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程规格（course/guige）：attr1 班级，attr2/attr3 课程，price 价格
 */
public class CoursePopuClassBean {

    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * It is Serializable so a chosen spec can be passed on through an Intent or Bundle.
     */
    public static class DataBean implements Serializable {
        private int id;
        /**
         * proid is an int, while the category ids in other beans are Strings.
         */
        private int proid;
        private String attr1;
        private String attr2;
        private String attr3;
        /**
         * The spec price is a String and must be parsed before it is summed or compared.
         */
        private String price;

        public int getId() {
            return id;
        }

        public int getProid() {
            return proid;
        }

        public String getAttr1() {
            return attr1;
        }

        public String getAttr2() {
            return attr2;
        }

        public String getAttr3() {
            return attr3;
        }

        public String getPrice() {
            return price;
        }
    }
}
