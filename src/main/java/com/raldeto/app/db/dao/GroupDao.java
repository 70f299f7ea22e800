/*
 * Room DAO interface that declares no queries.
 */
package com.raldeto.app.db.dao;

import androidx.room.Dao;

@Dao
public interface GroupDao {
}
