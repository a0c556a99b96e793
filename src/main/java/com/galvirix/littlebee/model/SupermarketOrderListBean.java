package com.galvirix.littlebee.model;

import java.util.List;

/**
 * 超市订单列表的一页；total counts every order in the queried range.
 */
public class SupermarketOrderListBean {
    private int total;
    private List<SupermarketBriefBean> list;

    public int getTotal() {
        return total;
    }

    public List<SupermarketBriefBean> getList() {
        return list;
    }
}
