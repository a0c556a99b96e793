/*
 * Read-only description of one home app entry. name and icon are for display, and code and appType
 * are for opening it.
 */
package com.galvirix.littlebee.model;

/**
 * 首页应用
 */
public class UserApplicationBean {

    private String name;
    private String icon;
    /**
     * 应用编码，原生应用按它打开（dqsy 电器收银、csys 超市收银、mxbhbb Flutter 模块）
     */
    private String code;
    /**
     * 1 为网页应用
     */
    private int appType;
    private String clientId;
    private int titleDisplay;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the raw int flag. Of its values, only 1, meaning web app, is described here.
     */
    public int getAppType() {
        return appType;
    }

    public String getClientId() {
        return clientId;
    }

    public int getTitleDisplay() {
        return titleDisplay;
    }
}
