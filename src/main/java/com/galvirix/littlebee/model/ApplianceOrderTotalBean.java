/*
 * Holds a cashier summary, with one subtotal row per payment method. Only getters are declared, so
 * nothing in this class changes a field once the object is made.
 */
package com.galvirix.littlebee.model;

import java.util.List;

/**
 * 电器收银统计：总额（分）、笔数和按支付方式的合计。
 */
public class ApplianceOrderTotalBean {
    private long totalFee;
    private int orderCount;
    private List<SaleTotalVOListBean> saleTotalVOList;

    public long getTotalFee() {
        return totalFee;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public List<SaleTotalVOListBean> getSaleTotalVOList() {
        return saleTotalVOList;
    }

    /**
     * One payment method's subtotal: its code, its display name and the fee taken by that method.
     */
    public static class SaleTotalVOListBean {
        private String payType;
        private String payTypeName;
        private long payFee;

        public String getPayType() {
            return payType;
        }

        public String getPayTypeName() {
            return payTypeName;
        }

        public long getPayFee() {
            return payFee;
        }
    }
}
