/*
 * Keeps the per-user list of chat rooms: rows are created or refreshed from each stored message,
 * created directly from a prepared bean, read, renamed, flagged, and deleted together with their
 * messages. Every lookup keys on the current username from SharedPreferencesHelper, so with no
 * stored user getIMRoom returns null and createOrUpdateIMRoom takes its create branch. Most writes
 * post ET_ROOM_LIST_CHANGE with no payload so the room list reloads; updateRoom, and createIMRoom
 * with update false, post nothing.
 */
package com.galvirix.littlebee.util;

import com.galvirix.littlebee.LittleBeeApplication;
import com.galvirix.littlebee.model.EventBusBean;
import com.galvirix.littlebee.model.IMRoomInfoBean;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.model.dao.LittleBeeDatabase;
import com.galvirix.littlebee.module.im.bean.CustomMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IMRoomHelper {
    /**
     * The summary is the sender name, a colon and the text for modes 1 and 51, or a bracketed tag
     * for modes 2 and 52. Other modes leave the summary unset on create and unchanged on update.
     * updateTime takes the server time, while createTime takes the device clock.
     */
    public static boolean createOrUpdateIMRoom(CustomMessage message) {
        IMRoomInfoBean imRoomInfoBean = getIMRoom(message.getRoomId());
        if (imRoomInfoBean == null) {
            LogUtil.d("createOrUpdateIMRoom \u65b0\u5efa\u804a\u5929\u5ba4");
            imRoomInfoBean = new IMRoomInfoBean();
            imRoomInfoBean.setId(message.getRoomId());
            imRoomInfoBean.setGroupName(message.getRoomName());
            imRoomInfoBean.setRoomOwner(message.getMessageOwner());
            imRoomInfoBean.setCreateTime(System.currentTimeMillis());
            imRoomInfoBean.setUpdateTime(message.getServerTime());

            //单聊消息类型为点对点聊天，其余为群聊
            if (message.getMode() == 1 ||
                    message.getMode() == 2 ||
                    message.getMode() == 44) {
                // This is the same mode set IMCustomMessageHelper uses to pick the sender as the
                // room id. A room is therefore non-group exactly when its id is the sender's
                // username.
                imRoomInfoBean.setGroup(false);
            } else {
                imRoomInfoBean.setGroup(true);
            }

            if (message.getMode() == 1 ||
                    message.getMode() == 51) {
                imRoomInfoBean.setDescribe(message.getSenderName() + ":" + message.getContext());
            } else if (message.getMode() == 2 ||
                    message.getMode() == 52) {
                // fileType 0 gives the first tag, 2 gives the second, and any other value, such as
                // 1, gives the third.
                if (message.getFileType() == 0) {
                    imRoomInfoBean.setDescribe(message.getSenderName() + ":[\u56fe\u7247]");
                } else if (message.getFileType() == 2) {
                    imRoomInfoBean.setDescribe(message.getSenderName() + ":[\u8bed\u97f3]");
                } else {
                    imRoomInfoBean.setDescribe(message.getSenderName() + ":[\u6587\u4ef6]");
                }

            }
            LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).imRoomDao().insertRoom(imRoomInfoBean);
        } else {
            // An existing room keeps its name, group flag and owner. Only updateTime and the
            // summary change, so a renamed room stays renamed.
            LogUtil.d("createOrUpdateIMRoom \u4fee\u6539\u804a\u5929\u5ba4");
            //更新最新消息的时间
            imRoomInfoBean.setUpdateTime(message.getServerTime());

            if (message.getMode() == 1 ||
                    message.getMode() == 51) {
                imRoomInfoBean.setDescribe(message.getSenderName() + ":" + message.getContext());
            } else if (message.getMode() == 2 ||
                    message.getMode() == 52) {
                if (message.getFileType() == 0) {
                    imRoomInfoBean.setDescribe(message.getSenderName() + ":[\u56fe\u7247]");
                } else if (message.getFileType() == 2) {
                    imRoomInfoBean.setDescribe(message.getSenderName() + ":[\u8bed\u97f3]");
                } else {
                    imRoomInfoBean.setDescribe(message.getSenderName() + ":[\u6587\u4ef6]");
                }

            }
            LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).imRoomDao().updateRoom(imRoomInfoBean);
        }
        // The event is posted on both branches, and the result is always true.
        EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_ROOM_LIST_CHANGE, null));
        return true;
    }

    /**
     * Inserts only when no room has this id. An existing room is left as it is even if the bean
     * differs. The update flag controls only the event, and true is returned either way.
     */
    public static boolean createIMRoom(IMRoomInfoBean imRoomInfoBean, boolean update) {
        if (getIMRoom(imRoomInfoBean.getId()) == null) {
            LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).imRoomDao().insertRoom(imRoomInfoBean);
            LogUtil.d("createIMRoom \u65b0\u589e\u804a\u5929\u5ba4");
            if (update)
                EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_ROOM_LIST_CHANGE, null));
        }
        return true;
    }

    /**
     * 获取会话字段
     *
     * @param roomId 会话ID
     * @return
     */
    public static IMRoomInfoBean getIMRoom(String roomId) {
        UserInfoBean userInfoBean = SharedPreferencesHelper.getUserInfoBean();
        if (userInfoBean == null)
            return null;

        // Returns null both when no user is stored and when the room is missing.
        IMRoomInfoBean imRoomInfoBean = LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).imRoomDao().loadRoom(userInfoBean.getUsername(), roomId);
        if (imRoomInfoBean == null) {
            return null;
        }

        LogUtil.d("Query room \uff1a" + imRoomInfoBean.toString());
        return imRoomInfoBean;
    }

    /**
     * 会话列表 获取所有会话
     *
     * @return
     */
    public static List<IMRoomInfoBean> getIMRoom() {
        UserInfoBean userInfoBean = SharedPreferencesHelper.getUserInfoBean();
        if (userInfoBean == null)
            return null;

        // Loads every room for the current user and logs each one.
        List<IMRoomInfoBean> list = LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).imRoomDao().loadAllRoom(userInfoBean.getUsername());
        for (int i = 0; i < list.size(); i++) {
            LogUtil.d("Query room list\uff1a" + list.get(i).toString());
        }
        return list;
    }

    /**
     * 删除聊天室
     *
     * @param roomId 聊天室ID
     */
    public static void delete(String roomId) {
        UserInfoBean userInfoBean = SharedPreferencesHelper.getUserInfoBean();
        if (userInfoBean == null)
            return;

        //删除聊天记录
        IMCustomMessageHelper.deleteByRoom(userInfoBean.getUsername(), roomId);
        // Messages are removed before the room row, and the list event is posted after both.
        LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).imRoomDao().deleteRoom(userInfoBean.getUsername(), roomId);
        EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_ROOM_LIST_CHANGE, null));
    }

    public static void updateRoom(IMRoomInfoBean imRoomInfoBean) {
        // Stamps the device time, which overwrites the server time set on the message path.
        imRoomInfoBean.setUpdateTime(System.currentTimeMillis());
        LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).imRoomDao().updateRoom(imRoomInfoBean);
    }

    public static void changeRoomName(String roomId, String name) {
        IMRoomInfoBean imRoomInfoBean = getIMRoom(roomId);
        if (imRoomInfoBean == null)
            return;
        imRoomInfoBean.setGroupName(name);
        updateRoom(imRoomInfoBean);
        EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_ROOM_LIST_CHANGE, null));
    }

    public static void changeRoomDisturb(String roomId, String disturb) {
        IMRoomInfoBean imRoomInfoBean = getIMRoom(roomId);
        if (imRoomInfoBean == null)
            return;
        // Integer.valueOf throws NumberFormatException for non-numeric text. That happens after
        // the lookup but before any write, so the room stays unchanged.
        imRoomInfoBean.setMessageDisturb(Integer.valueOf(disturb));
        updateRoom(imRoomInfoBean);
        EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_ROOM_LIST_CHANGE, null));
    }

    public static void changeRoomTop(String roomId, String top) {
        IMRoomInfoBean imRoomInfoBean = getIMRoom(roomId);
        if (imRoomInfoBean == null)
            return;
        // Parsed the same way as the disturb flag; a non-numeric value throws before the room is
        // written.
        imRoomInfoBean.setIsTop(Integer.valueOf(top));
        updateRoom(imRoomInfoBean);
        EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_ROOM_LIST_CHANGE, null));
    }
}
