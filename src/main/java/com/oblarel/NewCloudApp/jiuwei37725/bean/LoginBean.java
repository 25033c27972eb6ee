/*
 * Carries only the status code and message of a login reply.
 */
package com.oblarel.NewCloudApp.jiuwei37725.bean;

/**
 * 登录结果
 */
public class LoginBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
