package com.galvirix.littlebee.model;

/**
 * OkHttpUtil 请求结果：statusCode is OkHttpUtil's own code, response the body or a message.
 */
public class RequestStatusBean {
    private int statusCode;
    private String response;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
