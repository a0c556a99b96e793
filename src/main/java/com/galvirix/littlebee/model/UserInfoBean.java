/*
 * Holds a user's profile and the stores they may use. All fields are read-only, so a changed
 * profile means replacing the whole object.
 */
package com.galvirix.littlebee.model;

import java.util.List;

/**
 * 用户信息（app/app/user/info），同时保存在本地。
 */
public class UserInfoBean {

    /**
     * Numeric id, kept apart from username, which is the text login name.
     */
    private int id;
    private String username;
    private String realName;
    private String mobile;
    /**
     * 用户可用的门店；只有一个时登录后直接保存为当前门店
     */
    private List<StoresBean> stores;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }

    public List<StoresBean> getStores() {
        return stores;
    }

    /**
     * 门店
     */
    public static class StoresBean {
        /**
         * code identifies the store and name labels it. Both are read-only.
         */
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
