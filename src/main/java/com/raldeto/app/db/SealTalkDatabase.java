/*
 * Room database exposing one DAO each for friends, groups, group members, users and wallets; Room
 * implements the getters.
 */
package com.raldeto.app.db;

import androidx.room.RoomDatabase;

import com.raldeto.app.db.dao.FriendDao;
import com.raldeto.app.db.dao.GroupDao;
import com.raldeto.app.db.dao.GroupMemberDao;
import com.raldeto.app.db.dao.UserDao;
import com.raldeto.app.db.dao.WalletDao;

/**
 * The app's Room database, schema version 7. SealTalkDatabase_Impl is its kept generated
 * implementation.
 */
public abstract class SealTalkDatabase extends RoomDatabase {
    public abstract FriendDao getFriendDao();

    public abstract GroupDao getGroupDao();

    public abstract GroupMemberDao getGroupMemberDao();

    public abstract UserDao getUserDao();

    /**
     * The only DAO that DbManager exposes to callers.
     */
    public abstract WalletDao getWalletDao();
}
