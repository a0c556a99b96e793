/*
 * Adds failedData to the data reply. It has no setter, so only deserialization fills it, and it is
 * null when the reply omits it.
 */
package com.galvirix.littlebee.service;

import com.galvirix.littlebee.model.SupermarketProductErrorBean;

import java.util.List;

/**
 * 超市接口（super/littleBee）的返回：除 data 外，failedData 列出未能处理的项及原因。
 */
public class NewApiResponse<T> extends ApiResponse<T> {

    private List<SupermarketProductErrorBean> failedData;

    public List<SupermarketProductErrorBean> getFailedData() {
        return failedData;
    }
}
