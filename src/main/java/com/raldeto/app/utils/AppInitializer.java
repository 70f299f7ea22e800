/*
 * Calls DbManager.getInstance only for its side effect; the returned instance is discarded.
 */
package com.raldeto.app.utils;

import android.app.Application;

import com.raldeto.app.db.DbManager;

/**
 * Opens the app's database at start, before any screen reads the cached wallet.
 */
public class AppInitializer {
    public static void init(Application application) {
        DbManager.getInstance(application);
    }
}
