/*
 * Room DAO implementation that keeps its database but runs no queries.
 */
package com.raldeto.app.db.dao;

import androidx.room.RoomDatabase;

public final class FriendDao_Impl implements FriendDao {
  private final RoomDatabase __db;

  public FriendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
