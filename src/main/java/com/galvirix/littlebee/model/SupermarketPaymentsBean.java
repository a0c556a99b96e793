/*
 * Records one payment line or change line of an order. Setters exist for every field, so a line
 * can be built locally as well as read.
 */
package com.galvirix.littlebee.model;

/**
 * 订单的一笔支付。amount is in cents; tradeType 2 with payType "01" is the cash change given back.
 * payTime is in seconds.
 */
public class SupermarketPaymentsBean {
    private String payType;
    private String payTypeName;
    /**
     * Held as int cents, so the largest amount is 2147483647 cents, about 21,474,836.47 yuan.
     */
    private int amount;
    private long tradeReqNo;
    private String tradeNo;
    private int tradeType;
    private long payTime;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * tradeReqNo, tradeNo and payTime have setters only, so nothing in this class reads them back.
     */
    public void setTradeReqNo(long tradeReqNo) {
        this.tradeReqNo = tradeReqNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }
}
