/*
 * Room DAO implementation that keeps its database but runs no queries.
 */
package com.raldeto.app.db.dao;

import androidx.room.RoomDatabase;

public final class GroupMemberDao_Impl implements GroupMemberDao {
  private final RoomDatabase __db;

  public GroupMemberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
