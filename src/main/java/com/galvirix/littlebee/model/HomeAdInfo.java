/*
 * Holds a list of home-screen ad entries together with a countdown length in seconds, stored
 * through plain getters and setters with no checks.
 */
package com.galvirix.littlebee.model;

import java.util.List;

/**
 * 广告模型
 */
public class HomeAdInfo {

    /**
     * 广告列表
     */
    private List<HomeAdDetail> advertisements;

    /**
     * 倒计时秒数
     */
    private int skipTime;

    public List<HomeAdDetail> getAdvertisements() {
        return advertisements;
    }

    public void setAdvertisements(List<HomeAdDetail> advertisements) {
        this.advertisements = advertisements;
    }

    /**
     * Returns 0 if never set, since an int field defaults to zero.
     */
    public int getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }
}
