/*
 * JSON response shape whose data object carries an email address and its password; Gson fills the
 * private fields directly.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

/**
 * 应用设置：发送邮件用的邮箱账号
 */
public class AppSetModel {

    /**
     * Null when the response has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String email;
        private String emailPassword;

        public String getEmail() {
            return email;
        }

        public String getEmailPassword() {
            return emailPassword;
        }
    }
}
