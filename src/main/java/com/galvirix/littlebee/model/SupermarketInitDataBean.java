package com.galvirix.littlebee.model;

import java.util.List;

/**
 * 超市初始化数据类：收银终端、收银员和配置的快捷商品。
 */
public class SupermarketInitDataBean {
    private TerminalBean terminal;
    private String employee;
    private String employeeName;
    /**
     * "1" shows the other-pay (cash, voucher, coupon) button.
     */
    private String isPayMethod;
    private List<SupermarketProductBean> products;

    public TerminalBean getTerminal() {
        return terminal;
    }

    public String getEmployee() {
        return employee;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getIsPayMethod() {
        return isPayMethod;
    }

    public List<SupermarketProductBean> getProducts() {
        return products;
    }

    /**
     * The till this app acts as; it is sent back unchanged in every supermarket request.
     */
    public static class TerminalBean {
        private String storeCode;
        private String posId;
    }
}
