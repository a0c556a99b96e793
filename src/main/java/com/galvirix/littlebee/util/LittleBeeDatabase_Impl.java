/*
 * Backs the abstract product database with a concrete SQLite open helper, a change tracker and a
 * DAO. On creation, the open helper makes the product table and a master table that records an
 * identity hash. After a migration, it compares the live table layout against the expected columns
 * and throws on any difference. The invalidation tracker watches only the product table,
 * clearAllTables empties that table, and the DAO is built once and then reused.
 */
package com.galvirix.littlebee.util;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class LittleBeeDatabase_Impl extends LittleBeeDatabase {
  /**
   * Written once under the lock in supermarketProductDao; volatile so the unlocked first read sees
   * a fully built DAO.
   */
  private volatile SupermarketProductDao _supermarketProductDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version. The first hash string after the delegate
    // is the one written into room_master_table below, and the stored value is checked against
    // these strings when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must match the TableInfo built in
        // validateMigration, or validation after a migration throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `supermarket_product` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `inputCode` TEXT, `code` TEXT, `barcode` TEXT, `name` TEXT, `spec` TEXT, `unit` TEXT, `type` INTEGER NOT NULL, `price` INTEGER NOT NULL, `discountPrice` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `deviation` INTEGER NOT NULL, `status` INTEGER NOT NULL, `quantity` REAL NOT NULL, `storeCode` TEXT, `receivable` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one master row per id, so running creation again overwrites the
        // stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"912fd5fb0994b33226bf2778a185ccb1\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the product table is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `supermarket_product`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored before the invalidation tracker is initialised on it and
        // before registered callbacks see it.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSupermarketProduct = new HashMap<String, TableInfo.Column>(16);
        // The fourth argument is the primary-key position: 1 marks id as the key, and 0 puts every
        // other column outside it. The boolean is the not-null flag, which is false for id and the
        // text columns.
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
        // Both sets are empty, so the live table must also have no foreign keys or indices to
        // compare equal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSupermarketProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSupermarketProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSupermarketProduct = new TableInfo("supermarket_product", _columnsSupermarketProduct, _foreignKeysSupermarketProduct, _indicesSupermarketProduct);
        final TableInfo _existingSupermarketProduct = TableInfo.read(_db, "supermarket_product");
        // Any mismatch in columns, types, nullability, key position, foreign keys or indices
        // throws, and the message prints both layouts so the difference can be read from it.
        if (! _infoSupermarketProduct.equals(_existingSupermarketProduct)) {
          throw new IllegalStateException("Migration didn't properly handle supermarket_product(com.galvirix.littlebee.model.SupermarketProductBean).\n"
                  + " Expected:\n" + _infoSupermarketProduct + "\n"
                  + " Found:\n" + _existingSupermarketProduct);
        }
      }
    }, "912fd5fb0994b33226bf2778a185ccb1", "114de663cb6a633753789ef7fe49e98a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps are empty and only supermarket_product is
    // watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "supermarket_product");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // endTransaction in finally commits only if setTransactionSuccessful was reached, so a
      // failing DELETE is rolled back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `supermarket_product`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint cursor is closed at once. VACUUM is skipped while an outer transaction is
      // still open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SupermarketProductDao supermarketProductDao() {
    // This is the fast path without locking once the DAO exists; the second null check under the
    // lock stops two threads from each building one.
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
}
