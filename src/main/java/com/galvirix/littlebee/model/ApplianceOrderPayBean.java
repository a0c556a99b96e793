package com.galvirix.littlebee.model;

/**
 * 电器收银支付结果：resultCode "SUCCESS" means paid, otherwise resultDes tells why not.
 */
public class ApplianceOrderPayBean {
    private String resultCode;
    private String resultDes;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDes() {
        return resultDes;
    }
}
