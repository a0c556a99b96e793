/*
 * Immutable holder for one form field's key and value, fixed by the constructor and read back
 * through two getters.
 */
package com.galvirix.littlebee.util;

/**
 * 表单提交的一个键值对
 */
public class RequestPostBean {
    private String key;
    private String value;

    public RequestPostBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
