/*
 * Stores and reads chat room rows of the im_room table for IMRoomDao through a RoomDatabase. The
 * constructor builds three entity adapters and one shared delete statement, and all of them bind
 * values in the same thirteen-column order. Each public write runs inside a transaction that
 * commits only if every statement in it succeeds. Queries bind their filters, walk the cursor and
 * turn each row into an IMRoomInfoBean through __readRoom. Pooled statements and cursors are
 * released in finally blocks so later calls can reuse them.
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

import com.galvirix.littlebee.model.IMRoomInfoBean;

import java.util.ArrayList;
import java.util.List;

public final class IMRoomDao_Impl implements IMRoomDao {
  /**
   * Database that owns every statement here and whose transactions wrap each write.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IMRoomInfoBean> __insertionAdapterOfIMRoomInfoBean;

  private final EntityDeletionOrUpdateAdapter<IMRoomInfoBean> __deletionAdapterOfIMRoomInfoBean;

  private final EntityDeletionOrUpdateAdapter<IMRoomInfoBean> __updateAdapterOfIMRoomInfoBean;

  /**
   * One statement reused across calls, so each caller must acquire it and release it when done.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRoom;

  public IMRoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIMRoomInfoBean = new EntityInsertionAdapter<IMRoomInfoBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing key replace the old row instead of
        // failing, so inserting a room that is already stored overwrites it.
        return "INSERT OR REPLACE INTO `im_room`(`id`,`groupNo`,`groupName`,`ownerUserName`,`groupIcon`,`describe`,`createTime`,`updateTime`,`messageDisturb`,`isTop`,`unReadNumber`,`isGroup`,`roomOwner`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMRoomInfoBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getGroupNo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupNo());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupName());
        }
        if (value.getOwnerUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOwnerUserName());
        }
        if (value.getGroupIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGroupIcon());
        }
        if (value.getDescribe() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescribe());
        }
        stmt.bindLong(7, value.getCreateTime());
        stmt.bindLong(8, value.getUpdateTime());
        stmt.bindLong(9, value.getMessageDisturb());
        stmt.bindLong(10, value.getIsTop());
        stmt.bindLong(11, value.getUnReadNumber());
        final int _tmp;
        // SQLite has no boolean type, so isGroup is stored as 1 for true and 0 for false, and
        // __readRoom turns it back.
        _tmp = value.isGroup() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        if (value.getRoomOwner() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRoomOwner());
        }
      }
    };
    this.__deletionAdapterOfIMRoomInfoBean = new EntityDeletionOrUpdateAdapter<IMRoomInfoBean>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so a row is deleted by its id alone and the bean's other fields
        // are ignored.
        return "DELETE FROM `im_room` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMRoomInfoBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfIMRoomInfoBean = new EntityDeletionOrUpdateAdapter<IMRoomInfoBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values clash with another row's key, that other row is
        // removed so the update still goes through.
        return "UPDATE OR REPLACE `im_room` SET `id` = ?,`groupNo` = ?,`groupName` = ?,`ownerUserName` = ?,`groupIcon` = ?,`describe` = ?,`createTime` = ?,`updateTime` = ?,`messageDisturb` = ?,`isTop` = ?,`unReadNumber` = ?,`isGroup` = ?,`roomOwner` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMRoomInfoBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getGroupNo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupNo());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupName());
        }
        if (value.getOwnerUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOwnerUserName());
        }
        if (value.getGroupIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGroupIcon());
        }
        if (value.getDescribe() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescribe());
        }
        stmt.bindLong(7, value.getCreateTime());
        stmt.bindLong(8, value.getUpdateTime());
        stmt.bindLong(9, value.getMessageDisturb());
        stmt.bindLong(10, value.getIsTop());
        stmt.bindLong(11, value.getUnReadNumber());
        final int _tmp;
        _tmp = value.isGroup() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        if (value.getRoomOwner() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRoomOwner());
        }
        // Parameter 14 feeds the WHERE clause. It carries the same id as parameter 1, so an update
        // never changes a row's id, only the columns beside it.
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteRoom = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IS is used instead of =, so NULL matches NULL. A null roomOwner therefore deletes rows
        // whose roomOwner is NULL, where = would match nothing.
        final String _query = "delete from im_room where  roomOwner is? and id is?";
        return _query;
      }
    };
  }

  @Override
  public void insertRoom(final IMRoomInfoBean... imRoomInfoBeans) {
    // Room's check that this is not called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All beans go in under one transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfIMRoomInfoBean.insert(imRoomInfoBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRoom(final IMRoomInfoBean... imRoomInfoBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per bean, and the count of deleted rows it returns is
      // dropped here.
      __deletionAdapterOfIMRoomInfoBean.handleMultiple(imRoomInfoBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateRoom(final IMRoomInfoBean... imRoomInfoBeans) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple returns the number of rows changed, summed over the beans. For example,
      // three beans where one id is not stored give 2.
      _total += __updateAdapterOfIMRoomInfoBean.handleMultiple(imRoomInfoBeans);
      __db.setTransactionSuccessful();
      // The return sits inside try, so the finally block still ends and commits the transaction
      // before the caller gets the count.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRoom(final String roomOwner, final String id) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction begins, and both nulls and strings are bound
    // so no value from a previous call is left in place.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoom.acquire();
    int _argIndex = 1;
    if (roomOwner == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, roomOwner);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction, so it goes back for reuse even if the
      // delete threw.
      __preparedStmtOfDeleteRoom.release(_stmt);
    }
  }

  @Override
  public List<IMRoomInfoBean> loadAllRoom(final String roomOwner) {
    // Rows come back newest first by updateTime. As with the delete, IS lets a null roomOwner
    // match rows whose owner is NULL.
    final String _sql = "select * from im_room Where roomOwner is? order by updateTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (roomOwner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomOwner);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The list is sized from the row count. An owner with no rooms gives an empty list, never
      // null.
      final List<IMRoomInfoBean> _result = new ArrayList<IMRoomInfoBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IMRoomInfoBean _item;
        _item = __readRoom(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public IMRoomInfoBean loadRoom(final String roomOwner, final String id) {
    final String _sql = "select * from im_room Where roomOwner is? and id is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (roomOwner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomOwner);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final IMRoomInfoBean _result;
      // moveToFirst is false on an empty result, which yields null. If several rows match, only
      // the first one the cursor returns is read.
      if(_cursor.moveToFirst()) {
        _result = __readRoom(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds one bean from the row the cursor currently points at, so the caller must position the
   * cursor first. Column indexes are looked up by name on each call. A column missing from the
   * result gives -1 and leaves that field at the bean's default.
   */
  private IMRoomInfoBean __readRoom(final Cursor _cursor) {
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfGroupNo = _cursor.getColumnIndex("groupNo");
    final int _cursorIndexOfGroupName = _cursor.getColumnIndex("groupName");
    final int _cursorIndexOfOwnerUserName = _cursor.getColumnIndex("ownerUserName");
    final int _cursorIndexOfGroupIcon = _cursor.getColumnIndex("groupIcon");
    final int _cursorIndexOfDescribe = _cursor.getColumnIndex("describe");
    final int _cursorIndexOfCreateTime = _cursor.getColumnIndex("createTime");
    final int _cursorIndexOfUpdateTime = _cursor.getColumnIndex("updateTime");
    final int _cursorIndexOfMessageDisturb = _cursor.getColumnIndex("messageDisturb");
    final int _cursorIndexOfIsTop = _cursor.getColumnIndex("isTop");
    final int _cursorIndexOfUnReadNumber = _cursor.getColumnIndex("unReadNumber");
    final int _cursorIndexOfIsGroup = _cursor.getColumnIndex("isGroup");
    final int _cursorIndexOfRoomOwner = _cursor.getColumnIndex("roomOwner");
    final IMRoomInfoBean _item = new IMRoomInfoBean();
    if (_cursorIndexOfId != -1) {
      _item.setId(_cursor.getString(_cursorIndexOfId));
    }
    if (_cursorIndexOfGroupNo != -1) {
      _item.setGroupNo(_cursor.getString(_cursorIndexOfGroupNo));
    }
    if (_cursorIndexOfGroupName != -1) {
      _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
    }
    if (_cursorIndexOfOwnerUserName != -1) {
      _item.setOwnerUserName(_cursor.getString(_cursorIndexOfOwnerUserName));
    }
    if (_cursorIndexOfGroupIcon != -1) {
      _item.setGroupIcon(_cursor.getString(_cursorIndexOfGroupIcon));
    }
    if (_cursorIndexOfDescribe != -1) {
      _item.setDescribe(_cursor.getString(_cursorIndexOfDescribe));
    }
    if (_cursorIndexOfCreateTime != -1) {
      _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
    }
    if (_cursorIndexOfUpdateTime != -1) {
      _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
    }
    if (_cursorIndexOfMessageDisturb != -1) {
      _item.setMessageDisturb(_cursor.getInt(_cursorIndexOfMessageDisturb));
    }
    if (_cursorIndexOfIsTop != -1) {
      _item.setIsTop(_cursor.getInt(_cursorIndexOfIsTop));
    }
    if (_cursorIndexOfUnReadNumber != -1) {
      _item.setUnReadNumber(_cursor.getInt(_cursorIndexOfUnReadNumber));
    }
    if (_cursorIndexOfIsGroup != -1) {
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
      // Any nonzero value reads as true, so a stored 2 gives true and only 0 gives false.
      _item.setGroup(_tmp != 0);
    }
    if (_cursorIndexOfRoomOwner != -1) {
      _item.setRoomOwner(_cursor.getString(_cursorIndexOfRoomOwner));
    }
    return _item;
  }
}
