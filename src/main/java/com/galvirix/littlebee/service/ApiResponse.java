/*
 * Adds a typed data payload to ApiEmptyResponse; it is filled only by deserialization.
 */
package com.galvirix.littlebee.service;

/**
 * 带数据的接口返回：code、msg 与 data。
 */
public class ApiResponse<T> extends ApiEmptyResponse {

    private T data;

    public T getData() {
        return data;
    }
}
