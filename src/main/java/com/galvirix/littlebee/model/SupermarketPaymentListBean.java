/*
 * One page of payment slips, held as SupermarketPaymentInfoBean entries. The page carries no count
 * or total.
 */
package com.galvirix.littlebee.model;

import java.util.List;

/**
 * 缴款单列表的一页。
 */
public class SupermarketPaymentListBean {
    private List<SupermarketPaymentInfoBean> list;

    public List<SupermarketPaymentInfoBean> getList() {
        return list;
    }
}
