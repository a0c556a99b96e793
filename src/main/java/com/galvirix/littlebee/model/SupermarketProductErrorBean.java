/*
 * Holds only the message text explaining why a product lookup failed.
 */
package com.galvirix.littlebee.model;

/**
 * 查询商品失败的原因。
 */
public class SupermarketProductErrorBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
