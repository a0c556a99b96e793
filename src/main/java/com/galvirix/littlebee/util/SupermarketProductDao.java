/*
 * Declares the Room reads and writes on the product table used through LittleBeeDatabase. Reads
 * return the full table either in table order or highest id first, and the varargs update and
 * delete find rows by primary key.
 */
package com.galvirix.littlebee.util;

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

    @Query("SELECT * FROM supermarket_product")
    List<SupermarketProductBean> loadAllProduct();

    @Query("SELECT * FROM supermarket_product ORDER BY id DESC")
    List<SupermarketProductBean> loadAllProductById();

    /**
     * With REPLACE, an inserted product whose id already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertProduct(SupermarketProductBean ... productBeans);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateProduct(SupermarketProductBean ... productBeans);

    @Delete
    void deleteProduct(SupermarketProductBean ... productBeans);

}
