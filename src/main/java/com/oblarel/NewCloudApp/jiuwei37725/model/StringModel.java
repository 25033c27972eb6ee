package com.oblarel.NewCloudApp.jiuwei37725.model;

/**
 * 只带提示文字的应答
 */
public class StringModel {

    private int status;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
