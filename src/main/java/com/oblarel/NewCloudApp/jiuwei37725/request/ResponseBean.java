/*
 * Generic response wrapper: status, msg and typed data. With Gson, T is only filled as that type
 * when a full generic type is supplied.
 */
package com.oblarel.NewCloudApp.jiuwei37725.request;

/**
 * 通用返回：status 1 成功，msg 提示，data 数据
 */
public class ResponseBean<T> {

    private int status;
    /**
     * Object so that msg accepts a string or any other JSON value.
     */
    private Object msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public Object getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
