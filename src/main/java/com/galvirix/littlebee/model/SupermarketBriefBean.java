package com.galvirix.littlebee.model;

/**
 * 超市订单概要。receivable is in cents, createTime in seconds.
 * status: 1000 to pay, 1001 partly paid, 1100 and above paid, -1299..-1100 refunded.
 */
public class SupermarketBriefBean {
    private long orderId;
    private String billNo;
    private long createTime;
    private int receivable;
    private int status;

    public long getOrderId() {
        return orderId;
    }

    public String getBillNo() {
        return billNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getReceivable() {
        return receivable;
    }

    public int getStatus() {
        return status;
    }
}
