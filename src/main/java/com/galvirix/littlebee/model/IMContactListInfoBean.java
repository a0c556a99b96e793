/*
 * Describes one contact from the server, plus two local flags. The two setters here are the only
 * way to change those flags; every server field has a getter only.
 */
package com.galvirix.littlebee.model;

/**
 * 联系人。first、check 只在本地列表里用：分组的第一行、是否勾选。
 */
public class IMContactListInfoBean {

    private String username;
    private String realName;
    /**
     * 姓名首字母，分组标题
     */
    private String realNameInitial;
    private String mobile;
    private String organizationName;
    /**
     * Starts false, and only setFirst changes it. A list builder sets it on the row that opens
     * each initial group.
     */
    private boolean first;
    /**
     * Starts false, and only setCheck changes it, so a newly read contact shows as unselected.
     */
    private boolean check;

    public String getUsername() {
        return username;
    }

    public String getRealName() {
        return realName;
    }

    public String getRealNameInitial() {
        return realNameInitial;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
