/*
 * Stores chat messages for the logged-in user in the app database, keeps the matching room row in
 * step through IMRoomHelper, and posts EventBus events so screens can refresh. An incoming
 * protobuf message either confirms an outgoing message that is already stored, which is re-saved
 * with its server id and time, or is mapped into a new CustomMessage whose room and content fields
 * depend on its mode. Reads and searches are scoped to the username from SharedPreferencesHelper
 * and return null when no user is stored.
 */
package com.galvirix.littlebee.util;

import com.galvirix.littlebee.LittleBeeApplication;
import com.galvirix.littlebee.model.EventBusBean;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.model.dao.LittleBeeDatabase;
import com.galvirix.littlebee.module.im.MessageAsyncTaskManager;
import com.galvirix.littlebee.module.im.bean.CustomMessage;
import com.galvirix.littlebee.module.im.bean.FileMessage;
import com.galvirix.littlebee.module.im.bean.TextMessage;
import com.belletor.im.protobuf.MessageProto;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 重要 MessageDao
 */
public class IMCustomMessageHelper {

    /**
     * 插入用户发送信息
     *
     * @param message
     * @return
     */
    public static boolean insertSendMessage(CustomMessage message) {
        // The message is stored first and then passed on, so the room summary reflects it. The
        // result is always true, and any exception from the DAO propagates instead.
        LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).imCustomMessageDao().insertMessage(message);
        IMRoomHelper.createOrUpdateIMRoom(message);
        return true;
    }

    /**
     * 插入接收信息
     *
     * @param message
     * @return
     */
    public static boolean insertReceiverMessage(MessageProto.Message message) {
        // The stored user supplies the message owner. Without one, nothing is stored and false is
        // returned.
        UserInfoBean userInfoBean = SharedPreferencesHelper.getUserInfoBean();
        if (userInfoBean == null)
            return false;

        if (message.getHeader() == null) {
            return false;
        }

        // 发送回执
        if (message.getMode() == 555) {
            //通过ackTime反查出消息，更新消息ID
            CustomMessage customMessage = getMessage(message.getAckTime());
            // getMessage looks up by msgId, so this matches only an outgoing message whose stored
            // msgId equals the receipt's ackTime. Unmatched receipts are logged and give false.
            if (customMessage == null) {
                LogUtil.d("insertReceiverMessage \u6570\u636e\u5e93\u4e0d\u5b58\u5728\u8be5\u4fe1\u606f");
                return false;
            }

            //通过删除重插入更新数据库
            LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).imCustomMessageDao().deleteMessage(customMessage);
            //更新数据的消息Id和服务器时间
            customMessage.setMsgId(message.getMessageId());
            customMessage.setServerTime(message.getServerTime());
            customMessage.setMsgStatus(1);
            // The row is re-inserted with the server's message id, server time and status 1. The
            // feedback event carries this updated object. The room row is not touched on this
            // path.
            LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).imCustomMessageDao().insertMessage(customMessage);
            EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_RECEIVER_MESSAGE_FEEDBACK_SUCCESS, customMessage));
            return true;
        }

        // Status 1 is the same value the receipt path sets.
        CustomMessage customMessage = new CustomMessage();
        customMessage.setMsgId(message.getMessageId());
        customMessage.setMessageOwner(userInfoBean.getUsername());
        customMessage.setMode(message.getMode());
        customMessage.setSerial(message.getSerial());
        customMessage.setAckTime(message.getAckTime());
        customMessage.setServerTime(message.getServerTime());

        customMessage.setSender(message.getHeader().getUserName());
        customMessage.setSenderName(message.getHeader().getRealName());
        customMessage.setReceiver(message.getReceiver());
        customMessage.setMsgStatus(1);
        customMessage.setMsgFrom(1);

        // 单聊消息以发送者为会话，其余以接收群为会话
        if (customMessage.getMode() == 1 ||
                customMessage.getMode() == 2 ||
                customMessage.getMode() == 44) {
            // Modes 1, 2 and 44 use the sender's username as the room id. For example, mode 51
            // sent to a group uses the receiver as the id and the group name as the room name.
            // IMRoomHelper uses the same mode set to mark rooms as non-group.
            customMessage.setRoomId(message.getHeader().getUserName());
            customMessage.setRoomName(message.getHeader().getRealName());
        } else {
            customMessage.setRoomId(message.getReceiver());
            customMessage.setRoomName(message.getGroupName());
        }

        if (customMessage.getMode() == 1 ||
                customMessage.getMode() == 51) {
            // Modes 1 and 51 carry a JSON TextMessage body decoded as UTF-8. A body that is not
            // valid JSON makes Gson throw before anything is stored.
            String body = message.getContent().toStringUtf8();
            TextMessage textMessage = new Gson().fromJson(body, TextMessage.class);
            customMessage.setContext(textMessage.getContext());
        } else if (customMessage.getMode() == 2 ||
                customMessage.getMode() == 52) {
            String body = message.getContent().toStringUtf8();
            FileMessage fileMessage = new Gson().fromJson(body, FileMessage.class);
            customMessage.setFileName(fileMessage.getFileName());
            customMessage.setFileType(fileMessage.getFileType());
            customMessage.setFileRemoteUrl(fileMessage.getUrl());
            customMessage.setFileSize(fileMessage.getSize());
            customMessage.setAudioTimeDuration(fileMessage.getTimeDuration());
        } else if (customMessage.getMode() == 44 ||
                customMessage.getMode() == 544) {
            // Modes 44 and 544 keep the raw UTF-8 content as text. Other modes not listed here are
            // stored with no content.
            customMessage.setContext(message.getContent().toStringUtf8());
        }

        LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).imCustomMessageDao().insertMessage(customMessage);
        IMRoomHelper.createOrUpdateIMRoom(customMessage);

        // 语音文件自动下载
        if (customMessage.getFileType() == 2) {
            // Only the file branch above sets fileType. A fileType of 2 queues a download keyed by
            // msgId with the remote URL.
            MessageAsyncTaskManager.getInstance().addTaskToDownloadList(customMessage.getMsgId(),
                    customMessage.getFileName(), customMessage.getFileRemoteUrl());
        }

        // The event is posted last, so listeners find the row and room already saved.
        EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_RECEIVER_MESSAGE_SUCCESS, customMessage));
        return true;
    }

    /**
     * 获取会话的所有信息列表
     *
     * @return
     */
    public static List<CustomMessage> getMessageList(String roomId) {
        UserInfoBean userInfoBean = SharedPreferencesHelper.getUserInfoBean();
        if (userInfoBean == null)
            return null;

        // Only the current user's messages in this room are loaded. Each entry is logged before
        // the list is returned.
        List<CustomMessage> list = LittleBeeDatabase.getInstance(LittleBeeApplication.getContext())
                .imCustomMessageDao().loadAllMessage(userInfoBean.getUsername(), roomId);
        for (int i = 0; i < list.size(); i++) {
            LogUtil.d("Query message list\uff1a" + list.get(i).toString());
        }
        return list;
    }

    /**
     * 根据消息ID 获取会话信息
     *
     * @param msgId
     * @return
     */
    public static CustomMessage getMessage(long msgId) {
        UserInfoBean userInfoBean = SharedPreferencesHelper.getUserInfoBean();
        if (userInfoBean == null)
            return null;

        // Returns null both when no user is stored and when no row has this id.
        CustomMessage message = LittleBeeDatabase.getInstance(LittleBeeApplication.getContext())
                .imCustomMessageDao().loadMessage(userInfoBean.getUsername(), msgId);
        if (message == null) {
            return null;
        }
        LogUtil.d("Query message by id\uff1a" + message.toString());
        return message;
    }

    /**
     * 依据会话信息 更新数据库
     *
     * @param message
     */
    public static void update(CustomMessage message) {
        // Listeners get ET_MESSAGE_STATUS_CHANGE. updateNoNotice below writes the same way but
        // posts nothing.
        LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).imCustomMessageDao().updateMessage(message);
        EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_MESSAGE_STATUS_CHANGE, message));
    }

    public static void updateNoNotice(CustomMessage message) {
        LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).imCustomMessageDao().updateMessage(message);
    }

    /**
     * 删除消息
     *
     * @param message
     */
    public static void delete(CustomMessage message) {
        LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).imCustomMessageDao().deleteMessage(message);
    }

    /**
     * 删除聊天室
     *
     * @param owner  消息所属用户
     * @param roomId 聊天ID
     */
    public static void deleteByRoom(String owner, String roomId) {
        // Removes every message of one owner in one room. IMRoomHelper.delete calls this before
        // removing the room row.
        LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).imCustomMessageDao().deleteMessage(owner, roomId);
    }

    /**
     * 设置消息发送失败
     *
     * @param messageId
     */
    public static void sendMessageFail(long messageId) {
        // An unknown id is logged and ignored.
        CustomMessage customMessage = getMessage(messageId);
        LogUtil.d("send fail messageId:" + messageId);
        if (customMessage == null) {
            return;
        }
        // Status -1 is written through update, so listeners receive a status-change event.
        customMessage.setMsgStatus(-1);
        IMCustomMessageHelper.update(customMessage);
    }

    /**
     * This overload searches the user's whole history, and the next one narrows the search to a
     * single room.
     */
    public static List<CustomMessage> searchMessage(String keyword) {
        UserInfoBean userInfoBean = SharedPreferencesHelper.getUserInfoBean();
        if (userInfoBean == null)
            return null;

        // The keyword is handed to the DAO as is. Returns null when no user is logged in.
        return LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).imCustomMessageDao().searchAllMessage(userInfoBean.getUsername(), keyword);
    }

    public static List<CustomMessage> searchMessage(String roomId, String keyword) {
        UserInfoBean userInfoBean = SharedPreferencesHelper.getUserInfoBean();
        if (userInfoBean == null)
            return null;

        // The room id is passed to the DAO in addition to the current username.
        return LittleBeeDatabase.getInstance(LittleBeeApplication.getContext()).imCustomMessageDao().searchAllMessage(userInfoBean.getUsername(), roomId, keyword);
    }
}
