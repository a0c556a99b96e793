/*
 * Holds a group's details: its name, its owner by login name and by display name, two int flags
 * for this group's settings, and its members.
 */
package com.galvirix.littlebee.model;

import java.util.List;

/**
 * 群信息（im-manage/group/info）
 */
public class IMGroupInfoBean {

    private String groupName;
    private String ownerUserName;
    private String ownerRealName;
    /**
     * 1 为免打扰
     */
    private int messageDisturb;
    /**
     * 1 为置顶
     */
    private int isTop;
    /**
     * 群成员
     */
    private List<IMContactListInfoBean> userDTOs;

    public String getGroupName() {
        return groupName;
    }

    public String getOwnerUserName() {
        return ownerUserName;
    }

    public String getOwnerRealName() {
        return ownerRealName;
    }

    public int getMessageDisturb() {
        return messageDisturb;
    }

    public int getIsTop() {
        return isTop;
    }

    /**
     * Members reuse the contact type, so their local first and check flags start out false here.
     */
    public List<IMContactListInfoBean> getUserDTOs() {
        return userDTOs;
    }
}
