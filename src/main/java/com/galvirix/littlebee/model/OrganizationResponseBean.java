/*
 * Pairs a list of organizations with a list of users, and both lists use the same
 * OrganizationsInfoBean element type, so one item shape serves both groups.
 */
package com.galvirix.littlebee.model;

import java.util.List;

public class OrganizationResponseBean {
    private List<OrganizationsInfoBean> organizations;
    /**
     * Either list stays null until its setter is called.
     */
    private List<OrganizationsInfoBean> users;

    public List<OrganizationsInfoBean> getOrganizations() {
        return organizations;
    }

    public void setOrganizations(List<OrganizationsInfoBean> organizations) {
        this.organizations = organizations;
    }

    public List<OrganizationsInfoBean> getUsers() {
        return users;
    }

    public void setUsers(List<OrganizationsInfoBean> users) {
        this.users = users;
    }
}
