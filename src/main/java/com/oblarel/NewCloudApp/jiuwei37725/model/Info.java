/*
 * Generic JSON response: an int status, a message, and data as a plain string.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

/**
 * 通用返回：status 1 成功，2 未登录或登录过期
 */
public class Info {

    private int status;
    private String msg;
    /**
     * Only a JSON string fits here; callers needing structured data use the typed models instead.
     */
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
