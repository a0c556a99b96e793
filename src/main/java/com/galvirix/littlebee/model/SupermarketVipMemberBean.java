/*
 * Read-only member record: code, name and remaining points. leftPoints is a long.
 */
package com.galvirix.littlebee.model;

/**
 * 超市会员信息。
 */
public class SupermarketVipMemberBean {
    private String memberCode;
    private String name;
    private long leftPoints;

    public String getMemberCode() {
        return memberCode;
    }

    public String getName() {
        return name;
    }

    public long getLeftPoints() {
        return leftPoints;
    }
}
