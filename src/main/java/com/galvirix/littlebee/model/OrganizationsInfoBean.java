/*
 * One entry that is either an organization or a person. Both kinds share this single field set,
 * and the kind is told only by mobile.
 */
package com.galvirix.littlebee.model;

/**
 * 组织或人员：mobile 不为空的是人员，否则是组织
 */
public class OrganizationsInfoBean {

    private int id;
    private String organizationName;
    private String username;
    private String realName;
    private String mobile;

    public int getId() {
        return id;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getUsername() {
        return username;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }
}
