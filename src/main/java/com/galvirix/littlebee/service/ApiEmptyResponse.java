package com.galvirix.littlebee.service;

/**
 * 接口返回的外层结构：code 与 message。code 为 SUCCESS_CODE 时成功，其他 code 由
 * CustomGsonConverterFactory 转为 ApiException。
 */
public class ApiEmptyResponse {

    public static final int SUCCESS_CODE = 0;

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }
}
