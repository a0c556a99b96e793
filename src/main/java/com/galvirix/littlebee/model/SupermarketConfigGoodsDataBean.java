/*
 * Wraps the list of products kept locally for configured goods. The list is null until set and is
 * stored and returned as the same reference.
 */
package com.galvirix.littlebee.model;

import java.util.List;

/**
 * 配置商品的商品信息本地存储类
 */

public class SupermarketConfigGoodsDataBean {
    private List<SupermarketProductBean> products;

    public List<SupermarketProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<SupermarketProductBean> products) {
        this.products = products;
    }
}
