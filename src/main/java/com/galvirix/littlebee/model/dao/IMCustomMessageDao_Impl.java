/*
 * Stores and reads chat messages in the im_message table through Room's RoomDatabase, mapping each
 * CustomMessage field to one column. The constructor builds one insert, one delete and one update
 * adapter plus a shared delete-by-owner-and-room statement, and the public methods use these
 * against the same __db. Every write runs inside a transaction that commits only if every
 * statement finishes. Each read binds its filters, runs a select, and converts rows with
 * cursorToCustomMessage. Owner, room and search filters compare with IS, so a null argument
 * matches rows whose column is NULL instead of matching nothing.
 */
package com.galvirix.littlebee.model.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galvirix.littlebee.module.im.bean.CustomMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields are declared raw while the instances are typed for CustomMessage, which would
 * otherwise raise unchecked warnings at the insert and handleMultiple calls.
 */
@SuppressWarnings("unchecked")
public final class IMCustomMessageDao_Impl implements IMCustomMessageDao {
  /**
   * Database that owns every statement and transaction here; the adapters and the shared statement
   * are bound to it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a row that conflicts with an existing one replaces it rather than
   * making the batch fail.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCustomMessage;

  /**
   * Deletes by msgId only; every other field of the passed message is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCustomMessage;

  /**
   * Rewrites every column of the row whose msgId matches the message's msgId.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCustomMessage;

  /**
   * Reused compiled statement for the owner-and-room delete; it must be acquired before each use
   * and released afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessage;

  public IMCustomMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomMessage = new EntityInsertionAdapter<CustomMessage>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 24 placeholders must stay in the same order as the bind indices
        // below, because values bind by position.
        return "INSERT OR REPLACE INTO `im_message`(`msgId`,`messageOwner`,`roomId`,`roomName`,`chatType`,`msgFrom`,`msgStatus`,`serial`,`serverTime`,`ackTime`,`isEncrypt`,`sender`,`senderName`,`senderHeadUrl`,`receiver`,`mode`,`context`,`fileType`,`fileName`,`fileLocalPath`,`fileRemoteUrl`,`fileSize`,`audioTimeDuration`,`isRead`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomMessage value) {
        // msgId is a primitive long, so it is always bound as a number and never as NULL.
        stmt.bindLong(1, value.getMsgId());
        // Each nullable string is bound as explicit NULL, because Android's bindString rejects a
        // null argument.
        if (value.getMessageOwner() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessageOwner());
        }
        if (value.getRoomId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRoomId());
        }
        if (value.getRoomName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRoomName());
        }
        // Primitive ints and longs are bound directly with no null check.
        stmt.bindLong(5, value.getChatType());
        stmt.bindLong(6, value.getMsgFrom());
        stmt.bindLong(7, value.getMsgStatus());
        stmt.bindLong(8, value.getSerial());
        stmt.bindLong(9, value.getServerTime());
        stmt.bindLong(10, value.getAckTime());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; cursorToCustomMessage
        // reads any nonzero value back as true.
        _tmp = value.isEncrypt() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getSender() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSender());
        }
        if (value.getSenderName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSenderName());
        }
        if (value.getSenderHeadUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSenderHeadUrl());
        }
        if (value.getReceiver() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getReceiver());
        }
        stmt.bindLong(16, value.getMode());
        if (value.getContext() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getContext());
        }
        stmt.bindLong(18, value.getFileType());
        if (value.getFileName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFileName());
        }
        if (value.getFileLocalPath() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFileLocalPath());
        }
        if (value.getFileRemoteUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFileRemoteUrl());
        }
        // fileSize is boxed, so a missing size is stored as NULL rather than 0;
        // cursorToCustomMessage keeps that difference when it reads the row.
        if (value.getFileSize() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getFileSize());
        }
        if (value.getAudioTimeDuration() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getAudioTimeDuration());
        }
        final int _tmp_1;
        // isRead is stored as 1 or 0, the same way isEncrypt is.
        _tmp_1 = value.isRead() ? 1 : 0;
        stmt.bindLong(24, _tmp_1);
      }
    };
    this.__deletionAdapterOfCustomMessage = new EntityDeletionOrUpdateAdapter<CustomMessage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `im_message` WHERE `msgId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomMessage value) {
        stmt.bindLong(1, value.getMsgId());
      }
    };
    this.__updateAdapterOfCustomMessage = new EntityDeletionOrUpdateAdapter<CustomMessage>(__db) {
      @Override
      public String createQuery() {
        // There are 25 placeholders: 24 for the SET list and a final one for the WHERE key.
        return "UPDATE OR REPLACE `im_message` SET `msgId` = ?,`messageOwner` = ?,`roomId` = ?,`roomName` = ?,`chatType` = ?,`msgFrom` = ?,`msgStatus` = ?,`serial` = ?,`serverTime` = ?,`ackTime` = ?,`isEncrypt` = ?,`sender` = ?,`senderName` = ?,`senderHeadUrl` = ?,`receiver` = ?,`mode` = ?,`context` = ?,`fileType` = ?,`fileName` = ?,`fileLocalPath` = ?,`fileRemoteUrl` = ?,`fileSize` = ?,`audioTimeDuration` = ?,`isRead` = ? WHERE `msgId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomMessage value) {
        // The SET bindings repeat the insert bindings index for index, including the NULL handling
        // for nullable fields.
        stmt.bindLong(1, value.getMsgId());
        if (value.getMessageOwner() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessageOwner());
        }
        if (value.getRoomId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRoomId());
        }
        if (value.getRoomName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRoomName());
        }
        stmt.bindLong(5, value.getChatType());
        stmt.bindLong(6, value.getMsgFrom());
        stmt.bindLong(7, value.getMsgStatus());
        stmt.bindLong(8, value.getSerial());
        stmt.bindLong(9, value.getServerTime());
        stmt.bindLong(10, value.getAckTime());
        final int _tmp;
        _tmp = value.isEncrypt() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getSender() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSender());
        }
        if (value.getSenderName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSenderName());
        }
        if (value.getSenderHeadUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSenderHeadUrl());
        }
        if (value.getReceiver() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getReceiver());
        }
        stmt.bindLong(16, value.getMode());
        if (value.getContext() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getContext());
        }
        stmt.bindLong(18, value.getFileType());
        if (value.getFileName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFileName());
        }
        if (value.getFileLocalPath() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFileLocalPath());
        }
        if (value.getFileRemoteUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFileRemoteUrl());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getFileSize());
        }
        if (value.getAudioTimeDuration() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getAudioTimeDuration());
        }
        final int _tmp_1;
        _tmp_1 = value.isRead() ? 1 : 0;
        stmt.bindLong(24, _tmp_1);
        // The WHERE key is the same msgId bound at index 1, so the row is found and its key stays
        // unchanged.
        stmt.bindLong(25, value.getMsgId());
      }
    };
    this.__preparedStmtOfDeleteMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IS, unlike =, treats NULL as equal to NULL, so passing a null owner or room deletes rows
        // whose column is NULL.
        final String _query = "delete from im_message where  messageOwner is? and roomId is?";
        return _query;
      }
    };
  }

  @Override
  public void insertMessage(final CustomMessage... message) {
    // Every message in the varargs batch is inserted in one transaction; if any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the whole batch back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomMessage.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMessage(final CustomMessage... message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per message; its row count is returned but this method
      // discards it.
      __deletionAdapterOfCustomMessage.handleMultiple(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateMessage(final CustomMessage... message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // _total is the number of rows the updates changed; for example, updating three messages of
      // which only two exist in the table gives 2.
      _total += __updateAdapterOfCustomMessage.handleMultiple(message);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMessage(final String messageOwner, final String roomId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction opens and released in the finally
    // block, after endTransaction, so it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessage.acquire();
    if (messageOwner == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, messageOwner);
    }
    if (roomId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, roomId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessage.release(_stmt);
    }
  }

  @Override
  public List<CustomMessage> loadAllMessage(final String messageOwner, final String roomId) {
    // Results are ordered by serverTime ascending, so the oldest message comes first.
    final String _sql = "select * from im_message where messageOwner is? and roomId is? order by serverTime asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (messageOwner == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageOwner);
    }
    if (roomId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, roomId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The list is sized from the cursor's row count; when no rows match, an empty list is
      // returned, not null.
      final List<CustomMessage> _result = new ArrayList<CustomMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomMessage _item;
        _item = cursorToCustomMessage(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CustomMessage loadMessage(final String messageOwner, final long msgId) {
    // msgId is a non-null long, so plain = is enough here, while the owner still uses IS for null
    // matching.
    final String _sql = "select * from im_message where messageOwner is? and msgId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (messageOwner == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageOwner);
    }
    _statement.bindLong(2, msgId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final CustomMessage _result;
      // Only the first row is read; if no row matches, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = cursorToCustomMessage(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CustomMessage> searchAllMessage(final String messageOwner, final String roomId,
      final String context) {
    // The bound text is wrapped as '%' || ? || '%', so any message whose context contains it
    // matches; for example "hi" matches "oh hi there". A % or _ inside the search text acts as a
    // wildcard, and a null context makes the pattern NULL, so no row matches.
    final String _sql = "select * from im_message where messageOwner is? and roomId is? and context like '%' || ? || '%' order by serverTime asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (messageOwner == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageOwner);
    }
    if (roomId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, roomId);
    }
    if (context == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, context);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<CustomMessage> _result = new ArrayList<CustomMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomMessage _item;
        _item = cursorToCustomMessage(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CustomMessage> searchAllMessage(final String messageOwner, final String context) {
    // Works like the three-filter search, but without the room filter, so it returns matches from
    // every room of the owner, still ordered by serverTime.
    final String _sql = "select * from im_message where messageOwner is? and context like '%' || ? || '%' order by serverTime asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (messageOwner == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageOwner);
    }
    if (context == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, context);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<CustomMessage> _result = new ArrayList<CustomMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomMessage _item;
        _item = cursorToCustomMessage(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds one CustomMessage from the cursor's current row; callers must have moved the cursor
   * onto a row first. Column indices are looked up by name on every call, so the method works with
   * any select that returns these column names.
   */
  private CustomMessage cursorToCustomMessage(final Cursor cursor) {
    final CustomMessage item;
    // getColumnIndex returns -1 for a column the cursor lacks; that field's setter is then skipped
    // and the field keeps whatever default CustomMessage gives it.
    final int _cursorIndexOfMsgId = cursor.getColumnIndex("msgId");
    final int _cursorIndexOfMessageOwner = cursor.getColumnIndex("messageOwner");
    final int _cursorIndexOfRoomId = cursor.getColumnIndex("roomId");
    final int _cursorIndexOfRoomName = cursor.getColumnIndex("roomName");
    final int _cursorIndexOfChatType = cursor.getColumnIndex("chatType");
    final int _cursorIndexOfMsgFrom = cursor.getColumnIndex("msgFrom");
    final int _cursorIndexOfMsgStatus = cursor.getColumnIndex("msgStatus");
    final int _cursorIndexOfSerial = cursor.getColumnIndex("serial");
    final int _cursorIndexOfServerTime = cursor.getColumnIndex("serverTime");
    final int _cursorIndexOfAckTime = cursor.getColumnIndex("ackTime");
    final int _cursorIndexOfEncrypt = cursor.getColumnIndex("isEncrypt");
    final int _cursorIndexOfSender = cursor.getColumnIndex("sender");
    final int _cursorIndexOfSenderName = cursor.getColumnIndex("senderName");
    final int _cursorIndexOfSenderHeadUrl = cursor.getColumnIndex("senderHeadUrl");
    final int _cursorIndexOfReceiver = cursor.getColumnIndex("receiver");
    final int _cursorIndexOfMode = cursor.getColumnIndex("mode");
    final int _cursorIndexOfContext = cursor.getColumnIndex("context");
    final int _cursorIndexOfFileType = cursor.getColumnIndex("fileType");
    final int _cursorIndexOfFileName = cursor.getColumnIndex("fileName");
    final int _cursorIndexOfFileLocalPath = cursor.getColumnIndex("fileLocalPath");
    final int _cursorIndexOfFileRemoteUrl = cursor.getColumnIndex("fileRemoteUrl");
    final int _cursorIndexOfFileSize = cursor.getColumnIndex("fileSize");
    final int _cursorIndexOfAudioTimeDuration = cursor.getColumnIndex("audioTimeDuration");
    final int _cursorIndexOfRead = cursor.getColumnIndex("isRead");
    item = new CustomMessage();
    final long _tmpMsgId;
    if (_cursorIndexOfMsgId != -1) {
      _tmpMsgId = cursor.getLong(_cursorIndexOfMsgId);
      item.setMsgId(_tmpMsgId);
    }
    final String _tmpMessageOwner;
    if (_cursorIndexOfMessageOwner != -1) {
      _tmpMessageOwner = cursor.getString(_cursorIndexOfMessageOwner);
      item.setMessageOwner(_tmpMessageOwner);
    }
    final String _tmpRoomId;
    if (_cursorIndexOfRoomId != -1) {
      _tmpRoomId = cursor.getString(_cursorIndexOfRoomId);
      item.setRoomId(_tmpRoomId);
    }
    final String _tmpRoomName;
    if (_cursorIndexOfRoomName != -1) {
      _tmpRoomName = cursor.getString(_cursorIndexOfRoomName);
      item.setRoomName(_tmpRoomName);
    }
    final int _tmpChatType;
    if (_cursorIndexOfChatType != -1) {
      _tmpChatType = cursor.getInt(_cursorIndexOfChatType);
      item.setChatType(_tmpChatType);
    }
    final int _tmpMsgFrom;
    if (_cursorIndexOfMsgFrom != -1) {
      _tmpMsgFrom = cursor.getInt(_cursorIndexOfMsgFrom);
      item.setMsgFrom(_tmpMsgFrom);
    }
    final int _tmpMsgStatus;
    if (_cursorIndexOfMsgStatus != -1) {
      _tmpMsgStatus = cursor.getInt(_cursorIndexOfMsgStatus);
      item.setMsgStatus(_tmpMsgStatus);
    }
    final long _tmpSerial;
    if (_cursorIndexOfSerial != -1) {
      _tmpSerial = cursor.getLong(_cursorIndexOfSerial);
      item.setSerial(_tmpSerial);
    }
    final long _tmpServerTime;
    if (_cursorIndexOfServerTime != -1) {
      _tmpServerTime = cursor.getLong(_cursorIndexOfServerTime);
      item.setServerTime(_tmpServerTime);
    }
    final long _tmpAckTime;
    if (_cursorIndexOfAckTime != -1) {
      _tmpAckTime = cursor.getLong(_cursorIndexOfAckTime);
      item.setAckTime(_tmpAckTime);
    }
    final boolean _tmpEncrypt;
    if (_cursorIndexOfEncrypt != -1) {
      // Any nonzero stored value reads back as true, matching the 1/0 written by the bind methods.
      _tmpEncrypt = cursor.getInt(_cursorIndexOfEncrypt) != 0;
      item.setEncrypt(_tmpEncrypt);
    }
    final String _tmpSender;
    if (_cursorIndexOfSender != -1) {
      _tmpSender = cursor.getString(_cursorIndexOfSender);
      item.setSender(_tmpSender);
    }
    final String _tmpSenderName;
    if (_cursorIndexOfSenderName != -1) {
      _tmpSenderName = cursor.getString(_cursorIndexOfSenderName);
      item.setSenderName(_tmpSenderName);
    }
    final String _tmpSenderHeadUrl;
    if (_cursorIndexOfSenderHeadUrl != -1) {
      _tmpSenderHeadUrl = cursor.getString(_cursorIndexOfSenderHeadUrl);
      item.setSenderHeadUrl(_tmpSenderHeadUrl);
    }
    final String _tmpReceiver;
    if (_cursorIndexOfReceiver != -1) {
      _tmpReceiver = cursor.getString(_cursorIndexOfReceiver);
      item.setReceiver(_tmpReceiver);
    }
    final int _tmpMode;
    if (_cursorIndexOfMode != -1) {
      _tmpMode = cursor.getInt(_cursorIndexOfMode);
      item.setMode(_tmpMode);
    }
    final String _tmpContext;
    if (_cursorIndexOfContext != -1) {
      _tmpContext = cursor.getString(_cursorIndexOfContext);
      item.setContext(_tmpContext);
    }
    final int _tmpFileType;
    if (_cursorIndexOfFileType != -1) {
      _tmpFileType = cursor.getInt(_cursorIndexOfFileType);
      item.setFileType(_tmpFileType);
    }
    final String _tmpFileName;
    if (_cursorIndexOfFileName != -1) {
      _tmpFileName = cursor.getString(_cursorIndexOfFileName);
      item.setFileName(_tmpFileName);
    }
    final String _tmpFileLocalPath;
    if (_cursorIndexOfFileLocalPath != -1) {
      _tmpFileLocalPath = cursor.getString(_cursorIndexOfFileLocalPath);
      item.setFileLocalPath(_tmpFileLocalPath);
    }
    final String _tmpFileRemoteUrl;
    if (_cursorIndexOfFileRemoteUrl != -1) {
      _tmpFileRemoteUrl = cursor.getString(_cursorIndexOfFileRemoteUrl);
      item.setFileRemoteUrl(_tmpFileRemoteUrl);
    }
    final Long _tmpFileSize;
    if (_cursorIndexOfFileSize != -1) {
      // The isNull check is needed because getLong returns 0 for a NULL column, which would turn
      // an unknown size into a size of zero.
      if (cursor.isNull(_cursorIndexOfFileSize)) {
        _tmpFileSize = null;
      } else {
        _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
      }
      item.setFileSize(_tmpFileSize);
    }
    final Long _tmpAudioTimeDuration;
    if (_cursorIndexOfAudioTimeDuration != -1) {
      // The same NULL check keeps an unset audio duration as null rather than 0.
      if (cursor.isNull(_cursorIndexOfAudioTimeDuration)) {
        _tmpAudioTimeDuration = null;
      } else {
        _tmpAudioTimeDuration = cursor.getLong(_cursorIndexOfAudioTimeDuration);
      }
      item.setAudioTimeDuration(_tmpAudioTimeDuration);
    }
    final boolean _tmpRead;
    if (_cursorIndexOfRead != -1) {
      _tmpRead = cursor.getInt(_cursorIndexOfRead) != 0;
      item.setRead(_tmpRead);
    }
    return item;
  }
}
