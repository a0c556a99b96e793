/*
 * Declares data access for stored custom IM messages, with each load, search and id-based delete
 * scoped by the current user's id. The varargs methods take any number of messages in one call,
 * and the update method returns an int.
 */
package com.galvirix.littlebee.model.dao;

import com.galvirix.littlebee.module.im.bean.CustomMessage;

import java.util.List;

public interface IMCustomMessageDao {
    CustomMessage loadMessage(String currentUserId, long _id);
    List<CustomMessage> loadAllMessage(String currentUserId, String targetId);
    List<CustomMessage> searchAllMessage(String currentUserId, String keyword);
    /**
     * Overload that narrows the keyword search to a single room.
     */
    List<CustomMessage> searchAllMessage(String currentUserId, String roomId, String keyword);
    void deleteMessage(String currentUserId, String targetId);
    void deleteMessage(CustomMessage... messages);
    void insertMessage(CustomMessage... messages);
    int updateMessage(CustomMessage... messages);
}
