/*
 * Read-only holder for one ad: the image to show and a page that a tap may open.
 */
package com.galvirix.littlebee.model;

/**
 * 一条广告
 */
public class HomeAdDetail {

    private String adImageUrl;
    /**
     * 点击后打开的网页，可为空
     */
    private String adRedirectUrl;

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public String getAdRedirectUrl() {
        return adRedirectUrl;
    }
}
