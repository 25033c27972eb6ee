/*
 * Maps the user record returned by register and login.
 */
package com.oblarel.NewCloudApp.jiuwei37725.dataclass;

import java.io.Serializable;

/**
 * 注册、登录返回的用户信息
 */
public class UserRegisterDataClass extends DataClass {

    public UserRegisterDataInfo data;

    /**
     * It is Serializable so the whole user record can be passed on or saved in one piece.
     */
    public static class UserRegisterDataInfo implements Serializable {
        /**
         * The token is a String, kept as returned.
         */
        public String token;
        public String userID;
        public String userName;
        public String mobile;
        public String groupName;
        public String groupID;
        public String userFace;
        /** 头像地址 */
        public String fax;
        public String money;
        public String email;
        public String address;
    }
}
