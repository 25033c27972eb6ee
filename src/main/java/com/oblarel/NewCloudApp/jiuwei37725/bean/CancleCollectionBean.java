/*
 * Carries the status code and message returned when a course is removed from favorites.
 */
package com.oblarel.NewCloudApp.jiuwei37725.bean;

/**
 * 取消收藏课程（user/isFavorite）
 */
public class CancleCollectionBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
