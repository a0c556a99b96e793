/*
 * Declares the Room queries for the supermarket_product table: two full-table reads that differ
 * only in ordering, plus varargs insert, delete and update.
 */
package com.galvirix.littlebee.model.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.galvirix.littlebee.model.SupermarketProductBean;

import java.util.List;

@Dao
public interface SupermarketProductDao {
    /**
     * Rows come back ordered by id, newest first.
     */
    @Query("select * from supermarket_product order by id desc")
    List<SupermarketProductBean> loadAllProductById();

    /**
     * Sorted by name in ascending order using SQLite's default BINARY collation, so null names
     * come first and uppercase letters sort before lowercase.
     */
    @Query("select * from supermarket_product order by name")
    List<SupermarketProductBean> loadAllProduct();

    /**
     * REPLACE deletes any existing row with the same primary key before inserting, while a null id
     * creates a new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertProduct(SupermarketProductBean... productBeans);

    @Delete
    void deleteProduct(SupermarketProductBean... productBeans);

    /**
     * Matches rows by primary key and returns how many rows were changed, which is 0 if none
     * match.
     */
    @Update
    int updateProduct(SupermarketProductBean... products);
}
