/*
 * Groups a group-buy order's brief, made of a sequence number and a bill number, with the products
 * in that order. The brief and the product list are set separately, and nothing here links them.
 */
package com.galvirix.littlebee.model;

import java.util.List;

public class SupermarketGroupOrderBean {
    private GroupBuyOrderBrief brief;
    private List<SupermarketProductBean> products;

    public GroupBuyOrderBrief getBrief() {
        return brief;
    }

    public void setBrief(GroupBuyOrderBrief brief) {
        this.brief = brief;
    }

    public List<SupermarketProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<SupermarketProductBean> products) {
        this.products = products;
    }

    /**
     * Static, so it holds no reference to an enclosing order bean and can be created and filled on
     * its own.
     */
    public static class GroupBuyOrderBrief {
        private String seqNo;
        private String billNo;

        public String getSeqNo() {
            return seqNo;
        }

        public void setSeqNo(String seqNo) {
            this.seqNo = seqNo;
        }

        public String getBillNo() {
            return billNo;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }
    }
}
