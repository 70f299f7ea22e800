/*
 * Opens the single Room database on first use and hands out its wallet DAO.
 */
package com.raldeto.app.db;

import android.content.Context;

import androidx.room.Room;

import com.raldeto.app.db.dao.WalletDao;

/**
 * Opens the app's database once. Queries may run on the main thread: the wallet screens read the
 * cached wallet synchronously.
 */
public class DbManager {
    /**
     * The database file name; changing it opens a new, empty database.
     */
    private static final String DB_NAME = "sealtalk_db";
    private static DbManager instance;
    private final SealTalkDatabase database;

    private DbManager(Context context) {
        // Uses the application context so that the database never keeps an Activity alive.
        database = Room.databaseBuilder(context.getApplicationContext(), SealTalkDatabase.class, DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    /**
     * The first caller's context opens the database; contexts passed on later calls are ignored.
     */
    public static synchronized DbManager getInstance(Context context) {
        if (instance == null) {
            instance = new DbManager(context);
        }
        return instance;
    }

    public WalletDao getWalletDao() {
        return database.getWalletDao();
    }
}
