/*
 * Implements SupermarketProductDao on top of Room's RoomDatabase, mapping SupermarketProductBean
 * objects to rows of the supermarket_product table. The constructor builds three statement
 * adapters, one each for insert, delete and update. The write methods run those adapters inside a
 * transaction on the shared database, so a batch of beans is either committed as a whole or rolled
 * back. The two read methods run a fixed SELECT with no arguments, walk the cursor and turn each
 * row into a bean through cursorToBean; they differ only in sort order. Each method first asserts
 * that the caller is not inside a suspending transaction.
 */
package com.galvirix.littlebee.model.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galvirix.littlebee.model.SupermarketProductBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SupermarketProductDao_Impl implements SupermarketProductDao {
    /**
     * Database shared by all three adapters and both queries; every method opens and closes its
     * transaction or cursor on it.
     */
    private final RoomDatabase __db;
    /**
     * Reused for every insertProduct call: it holds the INSERT OR REPLACE statement and binds each
     * bean into it in turn.
     */
    private final EntityInsertionAdapter __insertionAdapterOfSupermarketProductBean;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSupermarketProductBean;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfSupermarketProductBean;

    public SupermarketProductDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Because of OR REPLACE, inserting a bean whose id already exists replaces that whole row,
        // so insertProduct also works as an upsert.
        this.__insertionAdapterOfSupermarketProductBean = new EntityInsertionAdapter<SupermarketProductBean>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `supermarket_product`(`id`,`inputCode`,`code`,`barcode`,`name`,`spec`,`unit`,`type`,`price`,`discountPrice`,`weight`,`deviation`,`status`,`quantity`,`storeCode`,`receivable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SupermarketProductBean value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getInputCode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getInputCode());
                }
                if (value.getCode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCode());
                }
                if (value.getBarcode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBarcode());
                }
                if (value.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getName());
                }
                if (value.getSpec() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSpec());
                }
                if (value.getUnit() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getUnit());
                }
                stmt.bindLong(8, value.getType());
                stmt.bindLong(9, value.getPrice());
                stmt.bindLong(10, value.getDiscountPrice());
                stmt.bindLong(11, value.getWeight());
                stmt.bindLong(12, value.getDeviation());
                stmt.bindLong(13, value.getStatus());
                // quantity is the only column bound as a double, so a fractional amount such as
                // 1.5 is stored as is; cursorToBean reads it back with getDouble.
                stmt.bindDouble(14, value.getQuantity());
                if (value.getStoreCode() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getStoreCode());
                }
                stmt.bindLong(16, value.getReceivable());
            }
        };
        // Rows are matched on id alone, so every other field of the passed bean is ignored. A bean
        // with a null id binds NULL, and because `id = NULL` is never true in SQL it deletes
        // nothing.
        this.__deletionAdapterOfSupermarketProductBean = new EntityDeletionOrUpdateAdapter<SupermarketProductBean>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `supermarket_product` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SupermarketProductBean value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
            }
        };
        // UPDATE OR REPLACE rewrites all 16 columns of the row whose id equals the bean's id. If
        // the new values clash with a uniqueness constraint on another row, SQLite removes that
        // row instead of failing the update.
        this.__updateAdapterOfSupermarketProductBean = new EntityDeletionOrUpdateAdapter<SupermarketProductBean>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `supermarket_product` SET `id` = ?,`inputCode` = ?,`code` = ?,`barcode` = ?,`name` = ?,`spec` = ?,`unit` = ?,`type` = ?,`price` = ?,`discountPrice` = ?,`weight` = ?,`deviation` = ?,`status` = ?,`quantity` = ?,`storeCode` = ?,`receivable` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SupermarketProductBean value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getInputCode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getInputCode());
                }
                if (value.getCode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCode());
                }
                if (value.getBarcode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBarcode());
                }
                if (value.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getName());
                }
                if (value.getSpec() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSpec());
                }
                if (value.getUnit() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getUnit());
                }
                stmt.bindLong(8, value.getType());
                stmt.bindLong(9, value.getPrice());
                stmt.bindLong(10, value.getDiscountPrice());
                stmt.bindLong(11, value.getWeight());
                stmt.bindLong(12, value.getDeviation());
                stmt.bindLong(13, value.getStatus());
                stmt.bindDouble(14, value.getQuantity());
                if (value.getStoreCode() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getStoreCode());
                }
                stmt.bindLong(16, value.getReceivable());
                // Parameter 17 is the WHERE key and repeats the id bound at index 1, so the row is
                // found by the bean's own id; a null id matches no row and updates nothing.
                if (value.getId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getId());
                }
            }
        };
    }

    /**
     * Inserts all the given beans in one transaction. If any bind or insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. An empty
     * array simply commits an empty transaction.
     */
    @Override
    public void insertProduct(final SupermarketProductBean... products) {
        // Throws before any work starts if the calling thread is inside a suspending Room
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSupermarketProductBean.insert(products);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * handleMultiple runs the DELETE once for each bean, all under the same transaction; the
     * affected-row count it returns is discarded here.
     */
    @Override
    public void deleteProduct(final SupermarketProductBean... products) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfSupermarketProductBean.handleMultiple(products);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the number of rows changed, summed by handleMultiple across all beans. A bean whose
     * id matches no row adds 0, so three beans of which one has an unknown id return 2.
     */
    @Override
    public int updateProduct(final SupermarketProductBean... products) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            _total +=__updateAdapterOfSupermarketProductBean.handleMultiple(products);
            __db.setTransactionSuccessful();
            // Returning inside try still runs the finally block, so the transaction is ended and
            // committed before the count reaches the caller.
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns every product sorted by name, ascending. An empty table gives an empty list, never
     * null.
     */
    @Override
    public List<SupermarketProductBean> loadAllProduct() {
        final String _sql = "SELECT * FROM supermarket_product ORDER BY name";
        // The statement is acquired with zero arguments because the SQL has no placeholders. It
        // comes from a pool, so the finally block must release it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // The cursor's row count presizes the list, so it does not grow while rows are added.
            final List<SupermarketProductBean> _result = new ArrayList<SupermarketProductBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SupermarketProductBean _item;
                _item = cursorToBean(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even if cursorToBean throws partway
            // through the rows.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same as loadAllProduct but ordered by id, highest first; SQLite sorts NULL as the smallest
     * value, so any rows with a null id come last.
     */
    @Override
    public List<SupermarketProductBean> loadAllProductById() {
        final String _sql = "SELECT * FROM supermarket_product ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final List<SupermarketProductBean> _result = new ArrayList<SupermarketProductBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SupermarketProductBean _item;
                _item = cursorToBean(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up each column by name rather than by position, so it works with SELECT * whatever the
     * column order. A column missing from the cursor (index -1) leaves that bean field at its
     * default instead of throwing.
     */
    private SupermarketProductBean cursorToBean(Cursor cursor) {
        SupermarketProductBean productBean = new SupermarketProductBean();
        int columnIndex;
        columnIndex = cursor.getColumnIndex("id");
        if (columnIndex != -1) {
            // id is the only column checked for SQL NULL before it is read, so a NULL id comes
            // back as null rather than as a number.
            if (cursor.isNull(columnIndex)) {
                productBean.setId(null);
            } else {
                productBean.setId(cursor.getLong(columnIndex));
            }
        }

        columnIndex = cursor.getColumnIndex("inputCode");
        if (columnIndex != -1) {
            // getString yields null for a NULL column, so nullable text fields come back as null.
            productBean.setInputCode(cursor.getString(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("code");
        if (columnIndex != -1) {
            productBean.setCode(cursor.getString(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("barcode");
        if (columnIndex != -1) {
            productBean.setBarcode(cursor.getString(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("name");
        if (columnIndex != -1) {
            productBean.setName(cursor.getString(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("spec");
        if (columnIndex != -1) {
            productBean.setSpec(cursor.getString(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("unit");
        if (columnIndex != -1) {
            productBean.setUnit(cursor.getString(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("type");
        if (columnIndex != -1) {
            // type, price and the other integer columns are read with getInt, the reading side of
            // the bindLong writes in the adapters.
            productBean.setType(cursor.getInt(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("price");
        if (columnIndex != -1) {
            productBean.setPrice(cursor.getInt(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("discountPrice");
        if (columnIndex != -1) {
            productBean.setDiscountPrice(cursor.getInt(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("weight");
        if (columnIndex != -1) {
            productBean.setWeight(cursor.getInt(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("deviation");
        if (columnIndex != -1) {
            productBean.setDeviation(cursor.getInt(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("status");
        if (columnIndex != -1) {
            productBean.setStatus(cursor.getInt(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("quantity");
        if (columnIndex != -1) {
            // Read as a double, matching the bindDouble write, so fractional quantities are kept.
            productBean.setQuantity(cursor.getDouble(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("storeCode");
        if (columnIndex != -1) {
            productBean.setStoreCode(cursor.getString(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("receivable");
        if (columnIndex != -1) {
            productBean.setReceivable(cursor.getInt(columnIndex));
        }

        return productBean;
    }
}
