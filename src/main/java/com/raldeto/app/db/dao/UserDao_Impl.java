/*
 * Room DAO implementation that keeps its database, runs no queries.
 */
package com.raldeto.app.db.dao;

import androidx.room.RoomDatabase;

public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
