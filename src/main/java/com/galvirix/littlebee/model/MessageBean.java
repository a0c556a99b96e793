/*
 * Common reply header: a numeric code and a text message, both read-only.
 */
package com.galvirix.littlebee.model;

/**
 * 服务器返回的通用头部：code 0 is success.
 */
public class MessageBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
