/*
 * Sets up the app's SQLite database through Room with three tables: supermarket products, chat
 * rooms and chat messages. createOpenHelper wraps a schema delegate in a RoomOpenHelper and hands
 * it to the configured open-helper factory. The delegate creates, drops and checks the tables, and
 * on open it stores the database and starts change tracking for the tables listed in
 * createInvalidationTracker. Each DAO getter builds its DAO on first call, passing this instance,
 * and returns the cached copy afterwards. clearAllTables empties all three tables in one
 * transaction.
 */
package com.galvirix.littlebee.model.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LittleBeeDatabase_Impl extends LittleBeeDatabase {
  // Lazily created DAO cache. It is volatile so that a thread taking the unlocked fast path in the
  // getter sees a fully constructed instance published by another thread. The next two fields
  // follow the same pattern.
  private volatile SupermarketProductDao _supermarketProductDao;

  private volatile IMRoomDao _iMRoomDao;

  private volatile IMCustomMessageDao _iMCustomMessageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the Delegate is the schema version. The two strings after the delegate are
    // the identity hash and legacy hash that RoomOpenHelper checks against room_master_table when
    // the database opens. A mismatch makes opening fail, so they must change together with the
    // table definitions.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The id column is a nullable INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a
        // null id gets a fresh rowid, and a rowid is never reused after deletion.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `supermarket_product` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `inputCode` TEXT, `code` TEXT, `barcode` TEXT, `name` TEXT, `spec` TEXT, `unit` TEXT, `type` INTEGER NOT NULL, `price` INTEGER NOT NULL, `discountPrice` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `deviation` INTEGER NOT NULL, `status` INTEGER NOT NULL, `quantity` REAL NOT NULL, `storeCode` TEXT, `receivable` INTEGER NOT NULL)");
        // Rooms are keyed by a caller-supplied TEXT id that may not be null. Nothing here
        // generates it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `im_room` (`id` TEXT NOT NULL, `groupNo` TEXT, `groupName` TEXT, `ownerUserName` TEXT, `groupIcon` TEXT, `describe` TEXT, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `messageDisturb` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `unReadNumber` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `roomOwner` TEXT, PRIMARY KEY(`id`))");
        // Messages are keyed by a caller-supplied msgId with no AUTOINCREMENT. fileSize and
        // audioTimeDuration are the only nullable INTEGER columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `im_message` (`msgId` INTEGER NOT NULL, `messageOwner` TEXT, `roomId` TEXT, `roomName` TEXT, `chatType` INTEGER NOT NULL, `msgFrom` INTEGER NOT NULL, `msgStatus` INTEGER NOT NULL, `serial` INTEGER NOT NULL, `serverTime` INTEGER NOT NULL, `ackTime` INTEGER NOT NULL, `isEncrypt` INTEGER NOT NULL, `sender` TEXT, `senderName` TEXT, `senderHeadUrl` TEXT, `receiver` TEXT, `mode` INTEGER NOT NULL, `context` TEXT, `fileType` INTEGER NOT NULL, `fileName` TEXT, `fileLocalPath` TEXT, `fileRemoteUrl` TEXT, `fileSize` INTEGER, `audioTimeDuration` INTEGER, `isRead` INTEGER NOT NULL, PRIMARY KEY(`msgId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash. It must be the same string that is passed to
        // RoomOpenHelper below, or the next open will report a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cd366c09d3d7e758c6399241ff7d64f0\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the three entity tables and leaves room_master_table in place. RoomOpenHelper
        // calls this before createAllTables when it rebuilds the schema destructively.
        _db.execSQL("DROP TABLE IF EXISTS `supermarket_product`");
        _db.execSQL("DROP TABLE IF EXISTS `im_room`");
        _db.execSQL("DROP TABLE IF EXISTS `im_message`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered on the builder. Otherwise each
        // callback's onCreate runs in registration order, after the tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database must be stored, and the invalidation tracker initialised, before user
        // callbacks run, so that a callback issuing queries already sees change tracking in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS content-sync triggers before migrations run. This schema declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // For each table, builds the expected column map and compares it with TableInfo.read of
        // the live schema after a migration. The last Column argument is the primary-key position:
        // 1 for the key column, 0 otherwise. Any difference in column name, type, NOT NULL flag,
        // key position, foreign keys or indices throws with both descriptions.
        final HashMap<String, TableInfo.Column> _columnsSupermarketProduct = new HashMap<String, TableInfo.Column>(16);
        _columnsSupermarketProduct.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsSupermarketProduct.put("inputCode", new TableInfo.Column("inputCode", "TEXT", false, 0));
        _columnsSupermarketProduct.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsSupermarketProduct.put("barcode", new TableInfo.Column("barcode", "TEXT", false, 0));
        _columnsSupermarketProduct.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsSupermarketProduct.put("spec", new TableInfo.Column("spec", "TEXT", false, 0));
        _columnsSupermarketProduct.put("unit", new TableInfo.Column("unit", "TEXT", false, 0));
        _columnsSupermarketProduct.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsSupermarketProduct.put("price", new TableInfo.Column("price", "INTEGER", true, 0));
        _columnsSupermarketProduct.put("discountPrice", new TableInfo.Column("discountPrice", "INTEGER", true, 0));
        _columnsSupermarketProduct.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0));
        _columnsSupermarketProduct.put("deviation", new TableInfo.Column("deviation", "INTEGER", true, 0));
        _columnsSupermarketProduct.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsSupermarketProduct.put("quantity", new TableInfo.Column("quantity", "REAL", true, 0));
        _columnsSupermarketProduct.put("storeCode", new TableInfo.Column("storeCode", "TEXT", false, 0));
        _columnsSupermarketProduct.put("receivable", new TableInfo.Column("receivable", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSupermarketProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSupermarketProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSupermarketProduct = new TableInfo("supermarket_product", _columnsSupermarketProduct, _foreignKeysSupermarketProduct, _indicesSupermarketProduct);
        final TableInfo _existingSupermarketProduct = TableInfo.read(_db, "supermarket_product");
        // Example: a migration that left price declared as TEXT instead of INTEGER makes equals
        // return false, and the exception prints the expected and found table layouts.
        if (!_infoSupermarketProduct.equals(_existingSupermarketProduct)) {
          throw new IllegalStateException("Migration didn't properly handle supermarket_product(com.galvirix.littlebee.model.SupermarketProductBean).\n"
                  + " Expected:\n" + _infoSupermarketProduct + "\n"
                  + " Found:\n" + _existingSupermarketProduct);
        }
        // Expects 13 columns, with id as a NOT NULL TEXT primary key.
        final HashMap<String, TableInfo.Column> _columnsImRoom = new HashMap<String, TableInfo.Column>(13);
        _columnsImRoom.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsImRoom.put("groupNo", new TableInfo.Column("groupNo", "TEXT", false, 0));
        _columnsImRoom.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0));
        _columnsImRoom.put("ownerUserName", new TableInfo.Column("ownerUserName", "TEXT", false, 0));
        _columnsImRoom.put("groupIcon", new TableInfo.Column("groupIcon", "TEXT", false, 0));
        _columnsImRoom.put("describe", new TableInfo.Column("describe", "TEXT", false, 0));
        _columnsImRoom.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsImRoom.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
        _columnsImRoom.put("messageDisturb", new TableInfo.Column("messageDisturb", "INTEGER", true, 0));
        _columnsImRoom.put("isTop", new TableInfo.Column("isTop", "INTEGER", true, 0));
        _columnsImRoom.put("unReadNumber", new TableInfo.Column("unReadNumber", "INTEGER", true, 0));
        _columnsImRoom.put("isGroup", new TableInfo.Column("isGroup", "INTEGER", true, 0));
        _columnsImRoom.put("roomOwner", new TableInfo.Column("roomOwner", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImRoom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImRoom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImRoom = new TableInfo("im_room", _columnsImRoom, _foreignKeysImRoom, _indicesImRoom);
        final TableInfo _existingImRoom = TableInfo.read(_db, "im_room");
        if (!_infoImRoom.equals(_existingImRoom)) {
          throw new IllegalStateException("Migration didn't properly handle im_room(com.galvirix.littlebee.model.IMRoomInfoBean).\n"
                  + " Expected:\n" + _infoImRoom + "\n"
                  + " Found:\n" + _existingImRoom);
        }
        // Expects 24 columns, with msgId as a NOT NULL INTEGER primary key. Nullability must match
        // the CREATE statement exactly, for example fileSize is nullable.
        final HashMap<String, TableInfo.Column> _columnsImMessage = new HashMap<String, TableInfo.Column>(24);
        _columnsImMessage.put("msgId", new TableInfo.Column("msgId", "INTEGER", true, 1));
        _columnsImMessage.put("messageOwner", new TableInfo.Column("messageOwner", "TEXT", false, 0));
        _columnsImMessage.put("roomId", new TableInfo.Column("roomId", "TEXT", false, 0));
        _columnsImMessage.put("roomName", new TableInfo.Column("roomName", "TEXT", false, 0));
        _columnsImMessage.put("chatType", new TableInfo.Column("chatType", "INTEGER", true, 0));
        _columnsImMessage.put("msgFrom", new TableInfo.Column("msgFrom", "INTEGER", true, 0));
        _columnsImMessage.put("msgStatus", new TableInfo.Column("msgStatus", "INTEGER", true, 0));
        _columnsImMessage.put("serial", new TableInfo.Column("serial", "INTEGER", true, 0));
        _columnsImMessage.put("serverTime", new TableInfo.Column("serverTime", "INTEGER", true, 0));
        _columnsImMessage.put("ackTime", new TableInfo.Column("ackTime", "INTEGER", true, 0));
        _columnsImMessage.put("isEncrypt", new TableInfo.Column("isEncrypt", "INTEGER", true, 0));
        _columnsImMessage.put("sender", new TableInfo.Column("sender", "TEXT", false, 0));
        _columnsImMessage.put("senderName", new TableInfo.Column("senderName", "TEXT", false, 0));
        _columnsImMessage.put("senderHeadUrl", new TableInfo.Column("senderHeadUrl", "TEXT", false, 0));
        _columnsImMessage.put("receiver", new TableInfo.Column("receiver", "TEXT", false, 0));
        _columnsImMessage.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0));
        _columnsImMessage.put("context", new TableInfo.Column("context", "TEXT", false, 0));
        _columnsImMessage.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0));
        _columnsImMessage.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0));
        _columnsImMessage.put("fileLocalPath", new TableInfo.Column("fileLocalPath", "TEXT", false, 0));
        _columnsImMessage.put("fileRemoteUrl", new TableInfo.Column("fileRemoteUrl", "TEXT", false, 0));
        _columnsImMessage.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", false, 0));
        _columnsImMessage.put("audioTimeDuration", new TableInfo.Column("audioTimeDuration", "INTEGER", false, 0));
        _columnsImMessage.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImMessage = new TableInfo("im_message", _columnsImMessage, _foreignKeysImMessage, _indicesImMessage);
        final TableInfo _existingImMessage = TableInfo.read(_db, "im_message");
        if (!_infoImMessage.equals(_existingImMessage)) {
          throw new IllegalStateException("Migration didn't properly handle im_message(com.galvirix.littlebee.module.im.bean.CustomMessage).\n"
                  + " Expected:\n" + _infoImMessage + "\n"
                  + " Found:\n" + _existingImMessage);
        }
      }
    }, "cd366c09d3d7e758c6399241ff7d64f0", "dd795626204df141d46467a0a98896fc");
    // configuration.name is passed through unchanged. With the platform SQLiteOpenHelper, a null
    // name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Any SupportSQLiteOpenHelper factory set on the builder, such as an encrypted one, receives
    // the same callback, so schema handling does not depend on the factory.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. The table names given
    // to the tracker must match the created tables, or observers of that table are never notified.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "supermarket_product","im_room","im_message");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three DELETEs share one transaction, so either every table is emptied or, if one
      // statement throws, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `supermarket_product`");
      _db.execSQL("DELETE FROM `im_room`");
      _db.execSQL("DELETE FROM `im_message`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally rolls back when setTransactionSuccessful was not
      // reached.
      super.endTransaction();
      // A full WAL checkpoint first copies pending pages into the main file, so the VACUUM that
      // follows can shrink it. The returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when an outer transaction is still
      // open, for example when this method is called inside another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SupermarketProductDao supermarketProductDao() {
    // Double-checked locking: the unsynchronized read serves the common case, and the second null
    // check inside the lock guarantees that only one instance is ever created even when threads
    // race.
    if (_supermarketProductDao != null) {
      return _supermarketProductDao;
    } else {
      synchronized(this) {
        if(_supermarketProductDao == null) {
          _supermarketProductDao = new SupermarketProductDao_Impl(this);
        }
        return _supermarketProductDao;
      }
    }
  }

  @Override
  public IMRoomDao imRoomDao() {
    if (_iMRoomDao != null) {
      return _iMRoomDao;
    } else {
      synchronized(this) {
        if(_iMRoomDao == null) {
          _iMRoomDao = new IMRoomDao_Impl(this);
        }
        return _iMRoomDao;
      }
    }
  }

  @Override
  public IMCustomMessageDao imCustomMessageDao() {
    if (_iMCustomMessageDao != null) {
      return _iMCustomMessageDao;
    } else {
      synchronized(this) {
        if(_iMCustomMessageDao == null) {
          _iMCustomMessageDao = new IMCustomMessageDao_Impl(this);
        }
        return _iMCustomMessageDao;
      }
    }
  }
}
