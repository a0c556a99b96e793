package com.galvirix.littlebee.model;

/**
 * 电器收银待付账单。balance is the amount still due, in cents.
 */
public class ApplianceOrderInfoBean {
    private String invoiceNo;
    private long balance;

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public long getBalance() {
        return balance;
    }
}
