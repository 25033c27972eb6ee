/*
 * Holds only an empty nested DataBean type, with no fields and no response data.
 */
package com.oblarel.NewCloudApp.jiuwei37725.bean;

/**
 * 课程规格弹窗的数据（只用到类型）
 */
public class CoursePopuBean {

    public static class DataBean {
    }
}
