/*
 * Provides one shared Room database stored as little_bee.db and exposes its three DAOs.
 */
package com.galvirix.littlebee.model.dao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class LittleBeeDatabase extends RoomDatabase {

    /**
     * volatile so that a thread skipping the lock sees a fully built instance.
     */
    private static volatile LittleBeeDatabase INSTANCE = null;

    public abstract IMRoomDao imRoomDao();

    public abstract IMCustomMessageDao imCustomMessageDao();

    public abstract SupermarketProductDao supermarketProductDao();


    public static LittleBeeDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (LittleBeeDatabase.class) {
                // Checked again inside the lock so that two threads racing past the first check
                // build only one database.
                if (INSTANCE == null) {
                    // The application context keeps the database from holding a shorter-lived
                    // context. allowMainThreadQueries lets DAO calls run on the UI thread.
                    INSTANCE = Room.databaseBuilder(
                            context.getApplicationContext(),
                            LittleBeeDatabase.class,
                            "little_bee.db"
                    )
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
