/*
 * Carries the status code and message returned when a course is added to favorites.
 */
package com.oblarel.NewCloudApp.jiuwei37725.bean;

/**
 * 收藏课程（user/favorite）
 */
public class CollectionBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
