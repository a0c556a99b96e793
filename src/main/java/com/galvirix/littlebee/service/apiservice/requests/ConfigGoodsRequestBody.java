/*
 * Carries one list of supermarket product beans, set once by the constructor and kept as the same
 * list reference the caller passed in.
 */
package com.galvirix.littlebee.service.apiservice.requests;

import com.galvirix.littlebee.model.SupermarketProductBean;

import java.util.List;

public class ConfigGoodsRequestBody {
    List<SupermarketProductBean> beeUserMarketProductList;

    public ConfigGoodsRequestBody(List<SupermarketProductBean> beeUserMarketProductList) {
        this.beeUserMarketProductList = beeUserMarketProductList;
    }
}
