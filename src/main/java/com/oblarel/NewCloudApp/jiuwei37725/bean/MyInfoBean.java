/*
 * Maps the personal profile response; only getData is exposed, and the status and msg fields have
 * no getters, so callers cannot read them.
 */
package com.oblarel.NewCloudApp.jiuwei37725.bean;

/**
 * 个人资料（user/realIdentify）
 */
public class MyInfoBean {

    private int status;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every profile field is a String, including sex, and stays null when the response lacks it.
     */
    public static class DataBean {
        private String mobile;
        private String realName;
        private String sex;
        private String address;
        private String email;
        private String userFace;

        public String getMobile() {
            return mobile;
        }

        public String getRealName() {
            return realName;
        }

        public String getSex() {
            return sex;
        }

        public String getAddress() {
            return address;
        }

        public String getEmail() {
            return email;
        }

        public String getUserFace() {
            return userFace;
        }
    }
}
