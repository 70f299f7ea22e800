/*
 * Room DAO implementation that keeps its database, runs no queries.
 */
package com.raldeto.app.db.dao;

import androidx.room.RoomDatabase;

public final class GroupDao_Impl implements GroupDao {
  private final RoomDatabase __db;

  public GroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
