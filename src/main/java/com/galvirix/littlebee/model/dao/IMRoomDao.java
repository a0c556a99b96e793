/*
 * Declares storage operations for IMRoomInfoBean records: batch insert, delete and update, plus
 * delete and lookup by message owner and room id.
 */
package com.galvirix.littlebee.model.dao;

import com.galvirix.littlebee.model.IMRoomInfoBean;

import java.util.List;

public interface IMRoomDao {
    void insertRoom(IMRoomInfoBean... room);

    void deleteRoom(IMRoomInfoBean... room);

    int updateRoom(IMRoomInfoBean... room);

    void deleteRoom(String messageOwner,String roomId);

    IMRoomInfoBean loadRoom(String messageOwner,String roomId);

    List<IMRoomInfoBean> loadAllRoom(String messageOwner);
}
