/*
 * JSON response shape of membership status: a list of groups the user has opened and one expiry
 * string.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

import java.util.List;

/**
 * 会员开通情况（user/auth）：开通的分组和有效期
 */
public class F4TextModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the JSON has no group array; an empty array gives an empty list.
         */
        private List<GroupBean> group;
        /** 有效期，如 "2027-12-31 00:00:00" */
        private String vaildDays;

        public List<GroupBean> getGroup() {
            return group;
        }

        public String getVaildDays() {
            return vaildDays;
        }

        public static class GroupBean {
            private String groupName;

            public String getGroupName() {
                return groupName;
            }
        }
    }
}
