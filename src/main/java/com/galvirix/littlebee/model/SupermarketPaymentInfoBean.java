/*
 * Holds the details of paying an order in full: a creation time, a trade date, terminal and staff
 * identifiers, bill and slip numbers, an amount and a list of added payment slips. Every setter
 * stores its value exactly as given, with no validation.
 */
package com.galvirix.littlebee.model;

import java.util.List;

/**
 * 立即付清的支付信息类
 */

public class SupermarketPaymentInfoBean {
    /**
     * Held as a long while tradeDate is a string, and nothing in this class keeps the two
     * consistent.
     */
    private long createTime;
    private String tradeDate;
    private String posId;
    private String employee;
    private String billNo;
    private String slipId;

    /**
     * Null until set, and stored and returned as the same list reference.
     */
    private List<SupermarketPaymentAddBean> slips;
    /**
     * No unit is stated in this class, and an unset amount reads as 0.
     */
    private long amount;

    /**
     * Its field is declared below these accessors, which Java allows. It is a separate string from
     * employee, and setting one does not change the other.
     */
    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    private String employeeName;

    public List<SupermarketPaymentAddBean> getSlips() {
        return slips;
    }

    public void setSlips(List<SupermarketPaymentAddBean> slips) {
        this.slips = slips;
    }


    public String getSlipId() {
        return slipId;
    }

    public void setSlipId(String slipId) {
        this.slipId = slipId;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getEmployee() {
        return employee;
    }

    public void setEmployee(String employee) {
        this.employee = employee;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
