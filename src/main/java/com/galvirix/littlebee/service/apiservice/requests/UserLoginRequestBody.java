/*
 * Holds six login strings, all taken verbatim from the constructor; no stored init data is
 * involved.
 */
package com.galvirix.littlebee.service.apiservice.requests;

public class UserLoginRequestBody {
    String grant_type;
    String mobile;
    String password;
    String scope;
    String imei;
    String code;

    /**
     * Each argument is assigned to the field of the same name, and none is checked for null or
     * emptiness.
     */
    public UserLoginRequestBody(String grant_type, String mobile, String password, String scope, String imei,
                                String code) {
        this.grant_type = grant_type;
        this.mobile = mobile;
        this.password = password;
        this.scope = scope;
        this.imei = imei;
        this.code = code;
    }
}
