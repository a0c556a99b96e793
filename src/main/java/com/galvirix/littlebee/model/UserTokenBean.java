/*
 * Holds the access token and the refresh token, read-only. The snake_case field names carry into
 * the getter names.
 */
package com.galvirix.littlebee.model;

/**
 * 登录令牌（oauth/oauth/token）
 */
public class UserTokenBean {

    private String access_token;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
