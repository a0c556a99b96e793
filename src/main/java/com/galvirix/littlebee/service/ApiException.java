/*
 * Carries a failed reply's code and message, plus the whole reply JSON so callers can read fields
 * beyond those two. The message also goes to RuntimeException, so getMessage returns it.
 */
package com.galvirix.littlebee.service;

/**
 * 服务器返回非成功 code 时抛出：code、msg，以及整段返回的 JSON（errorData）。
 */
public class ApiException extends RuntimeException {

    private final int code;
    private final String msg;
    private final String errorData;

    public ApiException(int code, String msg, String errorData) {
        super(msg);
        this.code = code;
        this.msg = msg;
        this.errorData = errorData;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorData() {
        return errorData;
    }
}
