/*
 * Describes one chat room, which Room stores as a row of im_room with one column per field. Every
 * field has a getter and a setter, and Room uses them to read and write the private fields. Rows
 * are keyed by id alone; roomOwner is a plain column beside it.
 */
package com.galvirix.littlebee.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 会话房间，同时是 im_room 表的一行。id 单聊为对方用户名，群聊为群 id；roomOwner 为本机登录用户。
 */
@Entity(tableName = "im_room")
public class IMRoomInfoBean {

    /**
     * This is the primary key. NonNull makes the column NOT NULL, so id must be set before the row
     * is inserted.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String groupNo;
    private String groupName;
    private String ownerUserName;
    private String groupIcon;
    /**
     * 最后一条消息的摘要
     */
    private String describe;
    private long createTime;
    private long updateTime;
    /**
     * 1 为免打扰
     */
    private int messageDisturb;
    /**
     * 1 为置顶
     */
    private int isTop;
    /**
     * Unread count for the room. It is a plain int column and is 0 on a new object until
     * setUnReadNumber is called.
     */
    private int unReadNumber;
    /**
     * Room stores this boolean as an integer column. Its accessors are isGroup() and setGroup().
     */
    private boolean isGroup;
    /**
     * Kept on the row so that rooms belonging to different signed-in users can be told apart when
     * queried.
     */
    private String roomOwner;

    public String getId() {
        return id;
    }

    /**
     * Passing null here breaks the NOT NULL key column, and the insert then fails.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getOwnerUserName() {
        return ownerUserName;
    }

    public void setOwnerUserName(String ownerUserName) {
        this.ownerUserName = ownerUserName;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getMessageDisturb() {
        return messageDisturb;
    }

    public void setMessageDisturb(int messageDisturb) {
        this.messageDisturb = messageDisturb;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getUnReadNumber() {
        return unReadNumber;
    }

    public void setUnReadNumber(int unReadNumber) {
        this.unReadNumber = unReadNumber;
    }

    public boolean isGroup() {
        return isGroup;
    }

    /**
     * Named setGroup, by the bean convention for a boolean field with an is prefix.
     */
    public void setGroup(boolean group) {
        isGroup = group;
    }

    public String getRoomOwner() {
        return roomOwner;
    }

    public void setRoomOwner(String roomOwner) {
        this.roomOwner = roomOwner;
    }
}
