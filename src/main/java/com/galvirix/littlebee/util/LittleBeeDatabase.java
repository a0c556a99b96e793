/*
 * Provides one process-wide Room database that holds the supermarket product table. It is built
 * lazily on the first getInstance call, and callers reach the table through its product DAO.
 */
package com.galvirix.littlebee.util;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.galvirix.littlebee.model.SupermarketProductBean;

@Database(entities = {SupermarketProductBean.class}, version = 1)
public abstract class LittleBeeDatabase extends RoomDatabase {

    private static volatile LittleBeeDatabase INSTANCE;

    public abstract SupermarketProductDao supermarketProductDao();

    // Double-checked locking on the volatile field makes concurrent first calls build a single
    // instance. The application context keeps the database from holding an Activity, and queries
    // are allowed on the main thread.
    public static LittleBeeDatabase getInstance(Context context) {
        if(INSTANCE == null) {
            synchronized (LittleBeeDatabase.class) {
                if(INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            LittleBeeDatabase.class, "little_bee.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }

}
