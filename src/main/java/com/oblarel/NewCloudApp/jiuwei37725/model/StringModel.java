/*
 * JSON response shape holding only a status and a message, for calls that return no data.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

/**
 * 只带状态和提示的应答
 */
public class StringModel {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
