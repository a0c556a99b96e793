/*
 * One home menu group: a name plus its app entries. Unlike most beans here it has setters, so a
 * group can be built or changed locally.
 */
package com.galvirix.littlebee.model;

import java.util.List;

/**
 * 首页菜单分组，newChildren 为该组的应用
 */
public class UserMenuBean {

    private String name;
    private List<UserApplicationBean> newChildren;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<UserApplicationBean> getNewChildren() {
        return newChildren;
    }

    public void setNewChildren(List<UserApplicationBean> newChildren) {
        this.newChildren = newChildren;
    }
}
