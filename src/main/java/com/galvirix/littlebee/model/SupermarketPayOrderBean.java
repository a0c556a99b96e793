/*
 * Bundles a paid supermarket order as a brief, the ordered products and the payments made toward
 * it. All three are set independently, and nothing here checks that the payments match the
 * products.
 */
package com.galvirix.littlebee.model;

import java.util.List;

public class SupermarketPayOrderBean {

    private SupermarketBriefBean brief;
    private List<SupermarketProductBean> products;
    /**
     * Kept as a list, so one order can carry more than one payment entry.
     */
    private List<SupermarketPaymentsBean> payments;

    public SupermarketBriefBean getBrief() {
        return brief;
    }

    public void setBrief(SupermarketBriefBean brief) {
        this.brief = brief;
    }

    public List<SupermarketProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<SupermarketProductBean> products) {
        this.products = products;
    }

    public List<SupermarketPaymentsBean> getPayments() {
        return payments;
    }

    public void setPayments(List<SupermarketPaymentsBean> payments) {
        this.payments = payments;
    }
}
