/*
 * Room database class that owns the SQLite open helper for eleven tables, creates their schema on
 * a fresh file, checks that schema after a migration, and hands out DAO objects. createOpenHelper
 * wires a RoomOpenHelper delegate whose callbacks create, drop and validate the tables and, on
 * each open, store the connection and start the invalidation tracker. createInvalidationTracker
 * lists the same eleven tables, so change observers can be told about writes to any of them.
 * clearAllTables empties every table in one transaction and then compacts the file. Each of the
 * five DAO getters builds its DAO once per database object and shares it across threads through a
 * volatile field and double-checked locking.
 */
package com.raldeto.app.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.raldeto.app.db.dao.FriendDao;
import com.raldeto.app.db.dao.FriendDao_Impl;
import com.raldeto.app.db.dao.GroupDao;
import com.raldeto.app.db.dao.GroupDao_Impl;
import com.raldeto.app.db.dao.GroupMemberDao;
import com.raldeto.app.db.dao.GroupMemberDao_Impl;
import com.raldeto.app.db.dao.UserDao;
import com.raldeto.app.db.dao.UserDao_Impl;
import com.raldeto.app.db.dao.WalletDao;
import com.raldeto.app.db.dao.WalletDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The eleven table names appear separately in clearAllTables, createInvalidationTracker,
 * createAllTables, dropAllTables and validateMigration, so adding or renaming a table means
 * changing all five places in step.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SealTalkDatabase_Impl extends SealTalkDatabase {
  // Cached DAO, null until getFriendDao first runs; volatile so a thread that reads it as non-null
  // outside the lock also sees the fully built object.
  private volatile FriendDao _friendDao;

  // Cached group DAO, filled lazily by getGroupDao under the same volatile-plus-lock rule.
  private volatile GroupDao _groupDao;

  // Cached group-member DAO, filled lazily by getGroupMemberDao.
  private volatile GroupMemberDao _groupMemberDao;

  // Cached user DAO, filled lazily by getUserDao.
  private volatile UserDao _userDao;

  // Cached wallet DAO, filled lazily by getWalletDao.
  private volatile WalletDao _walletDao;

  @Override
  public void clearAllTables() {
    // Fails fast on the main thread, because deleting every row, checkpointing and vacuuming all
    // block on disk work.
    super.assertNotMainThread();
    // The writable handle is fetched before the try block so the finally block can still use it
    // for the checkpoint and VACUUM.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is opened through the database class rather than directly on the handle,
      // pairing with super.setTransactionSuccessful and super.endTransaction below; all eleven
      // deletes then commit or roll back together.
      super.beginTransaction();
      // Each table is emptied by an unfiltered DELETE. Order does not matter, because no table
      // declares a foreign key: every TableInfo built in validateMigration has an empty
      // foreign-key set.
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `wallet`");
      _db.execSQL("DELETE FROM `friend`");
      // The name is backquoted because GROUP is an SQL keyword; unquoted, this statement would not
      // parse.
      _db.execSQL("DELETE FROM `group`");
      _db.execSQL("DELETE FROM `group_member`");
      _db.execSQL("DELETE FROM `black_list`");
      _db.execSQL("DELETE FROM `group_notice`");
      // A plain DELETE does not reset the AUTOINCREMENT counter of group_exited, so ids inserted
      // after clearing continue from the highest id used before.
      _db.execSQL("DELETE FROM `group_exited`");
      _db.execSQL("DELETE FROM `friend_description`");
      _db.execSQL("DELETE FROM `group_member_info_des`");
      _db.execSQL("DELETE FROM `phone_contact`");
      // Reached only when every delete has run; an exception from any execSQL skips it, so
      // endTransaction rolls back all deletes made so far.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction is never left open even when a
      // delete throws.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer transaction
      // still holds this connection, for example when clearAllTables is itself called inside one.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so the pages freed by the deletes are released instead of
        // kept as free space.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The schema declares no FTS shadow tables and no views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE statements exactly; a table left out here would never
    // report its changes to observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user","wallet","friend","group","group_member","black_list","group_notice","group_exited","friend_description","group_member_info_des","phone_contact");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper drives this delegate from the SQLite open callbacks: createAllTables on a
    // fresh file, the migration hooks on an upgrade, and onOpen each time a connection opens. The
    // integer argument is the schema version given to the delegate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run against a file where some tables already exist without
        // failing. Columns marked NOT NULL here must also be marked not-null in validateMigration,
        // or a migrated database is rejected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` TEXT NOT NULL, `portrait_uri` TEXT, `name` TEXT, `name_spelling` TEXT, `name_spelling_initial` TEXT, `alias` TEXT, `alias_spelling` TEXT, `alias_spelling_initial` TEXT, `region` TEXT, `phone_number` TEXT, `friend_status` INTEGER NOT NULL, `order_spelling` TEXT, `st_account` TEXT, `gender` TEXT, PRIMARY KEY(`id`))");
        // wallet keeps every field but id and code as nullable TEXT, and code is the only INTEGER
        // NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wallet` (`id` TEXT NOT NULL, `name_desc` TEXT, `code` INTEGER NOT NULL, `set_up_pwd` TEXT, `balance` TEXT, `merchant_id` TEXT, `id_card_no_desc` TEXT, `wallet_status` TEXT, `mobile_desc` TEXT, `status` TEXT, PRIMARY KEY(`id`))");
        // updateAt carries no NOT NULL, so it may store null, unlike the INTEGER NOT NULL columns
        // in the other tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `friend` (`id` TEXT NOT NULL, `message` TEXT, `updateAt` INTEGER, PRIMARY KEY(`id`))");
        // Of the group columns, delete_at is the one INTEGER that may be null; the other nine
        // INTEGER columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group` (`id` TEXT NOT NULL, `portrait_url` TEXT, `name` TEXT, `name_spelling` TEXT, `name_spelling_initial` TEXT, `order_spelling` TEXT, `member_count` INTEGER NOT NULL, `max_member_count` INTEGER NOT NULL, `owner_user_id` TEXT, `type` INTEGER NOT NULL, `bulletin` TEXT, `bulletin_time` INTEGER NOT NULL, `delete_at` INTEGER, `is_in_contact` INTEGER NOT NULL, `regular_clear_state` INTEGER NOT NULL, `is_mute_all` INTEGER NOT NULL, `certification_status` INTEGER NOT NULL, `member_protection` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Composite key: at most one row per (group_id, user_id) pair, so inserting the same user
        // into the same group twice conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_member` (`group_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `nickname` TEXT, `role` INTEGER NOT NULL, `nickname_spelling` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `join_time` INTEGER NOT NULL, PRIMARY KEY(`group_id`, `user_id`))");
        // black_list has only its key column, so a row records nothing but an id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `black_list` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_notice` (`id` TEXT NOT NULL, `status` INTEGER NOT NULL, `type` INTEGER NOT NULL, `createdAt` TEXT, `createdTime` TEXT, `requester_id` TEXT, `requester_nick_name` TEXT, `receiver_id` TEXT, `receiver_nick_name` TEXT, `group_id` TEXT, `group_nick_name` TEXT, PRIMARY KEY(`id`))");
        // The only table with a generated key; AUTOINCREMENT stops SQLite from handing out the id
        // of a deleted row again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_exited` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quitUserId` TEXT, `quitNickname` TEXT, `quitPortraitUri` TEXT, `quitReason` INTEGER NOT NULL, `quitTime` TEXT, `operatorId` TEXT, `operatorName` TEXT)");
        // friend_description is keyed by id alone, so it holds at most one description row per id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `friend_description` (`id` TEXT NOT NULL, `displayName` TEXT, `region` TEXT, `phone` TEXT, `description` TEXT, `imageUri` TEXT, PRIMARY KEY(`id`))");
        // Keyed by the pair (groupId, memberId), so one row per member within each group.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_member_info_des` (`groupId` TEXT NOT NULL, `memberId` TEXT NOT NULL, `groupNickname` TEXT, `region` TEXT, `phone` TEXT, `WeChat` TEXT, `Alipay` TEXT, `memberDesc` TEXT, PRIMARY KEY(`groupId`, `memberId`))");
        // Keyed by phone_number, so each number is stored at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `phone_contact` (`phone_number` TEXT NOT NULL, `is_friend` INTEGER NOT NULL, `user_id` TEXT, `contact_name` TEXT, PRIMARY KEY(`phone_number`))");
        // room_master_table stores the schema identity that RoomOpenHelper compares on later
        // opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps exactly one row. The string must equal the first
        // hash argument given to RoomOpenHelper, or a later open reports a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2b72668aadfc1e5fecce9ead0663fe15')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the same eleven tables that createAllTables builds; room_master_table is left in
        // place.
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `wallet`");
        _db.execSQL("DROP TABLE IF EXISTS `friend`");
        _db.execSQL("DROP TABLE IF EXISTS `group`");
        _db.execSQL("DROP TABLE IF EXISTS `group_member`");
        _db.execSQL("DROP TABLE IF EXISTS `black_list`");
        _db.execSQL("DROP TABLE IF EXISTS `group_notice`");
        _db.execSQL("DROP TABLE IF EXISTS `group_exited`");
        _db.execSQL("DROP TABLE IF EXISTS `friend_description`");
        _db.execSQL("DROP TABLE IF EXISTS `group_member_info_des`");
        _db.execSQL("DROP TABLE IF EXISTS `phone_contact`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards creation to the callbacks registered when the database was built; the list is
        // null-checked because it may be absent.
        if (mCallbacks != null) {
          // Index loop with the size cached, so callbacks run in list order.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the live connection in the base class first, so the tracker set-up and the
        // callbacks that follow work on an open database.
        mDatabase = _db;
        // Initialised before the registered callbacks run, so the tracker is ready whenever they
        // touch the database.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's FTS content-sync triggers before any migration step runs; this schema
        // declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // For each table, builds the expected column set and compares it with the shape read from
        // the live file. The first mismatch throws IllegalStateException carrying both
        // descriptions, which stops the database from opening with a schema the DAOs do not
        // expect. Column arguments are name, type, not-null flag and primary-key position, where 0
        // means the column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(14);
        // id is not-null at key position 1, mirroring `id` TEXT NOT NULL with PRIMARY KEY(`id`) in
        // createAllTables.
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsUser.put("portrait_uri", new TableInfo.Column("portrait_uri", "TEXT", false, 0));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUser.put("name_spelling", new TableInfo.Column("name_spelling", "TEXT", false, 0));
        _columnsUser.put("name_spelling_initial", new TableInfo.Column("name_spelling_initial", "TEXT", false, 0));
        _columnsUser.put("alias", new TableInfo.Column("alias", "TEXT", false, 0));
        _columnsUser.put("alias_spelling", new TableInfo.Column("alias_spelling", "TEXT", false, 0));
        _columnsUser.put("alias_spelling_initial", new TableInfo.Column("alias_spelling_initial", "TEXT", false, 0));
        _columnsUser.put("region", new TableInfo.Column("region", "TEXT", false, 0));
        _columnsUser.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0));
        // friend_status is the only not-null column besides id; if a migration leaves it nullable,
        // the comparison fails.
        _columnsUser.put("friend_status", new TableInfo.Column("friend_status", "INTEGER", true, 0));
        _columnsUser.put("order_spelling", new TableInfo.Column("order_spelling", "TEXT", false, 0));
        _columnsUser.put("st_account", new TableInfo.Column("st_account", "TEXT", false, 0));
        _columnsUser.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        // Empty foreign-key and index sets; equality also takes these sets into account, so an
        // extra index or foreign key left by a migration fails validation too.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the table as it exists now; a table missing from the file yields no columns, so
        // the comparison fails.
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (!_infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.raldeto.app.db.model.UserInfo).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsWallet = new HashMap<String, TableInfo.Column>(10);
        _columnsWallet.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsWallet.put("name_desc", new TableInfo.Column("name_desc", "TEXT", false, 0));
        // code is the only not-null wallet column besides the key, matching INTEGER NOT NULL in
        // the CREATE statement.
        _columnsWallet.put("code", new TableInfo.Column("code", "INTEGER", true, 0));
        _columnsWallet.put("set_up_pwd", new TableInfo.Column("set_up_pwd", "TEXT", false, 0));
        _columnsWallet.put("balance", new TableInfo.Column("balance", "TEXT", false, 0));
        _columnsWallet.put("merchant_id", new TableInfo.Column("merchant_id", "TEXT", false, 0));
        _columnsWallet.put("id_card_no_desc", new TableInfo.Column("id_card_no_desc", "TEXT", false, 0));
        _columnsWallet.put("wallet_status", new TableInfo.Column("wallet_status", "TEXT", false, 0));
        _columnsWallet.put("mobile_desc", new TableInfo.Column("mobile_desc", "TEXT", false, 0));
        _columnsWallet.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWallet = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWallet = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWallet = new TableInfo("wallet", _columnsWallet, _foreignKeysWallet, _indicesWallet);
        final TableInfo _existingWallet = TableInfo.read(_db, "wallet");
        if (!_infoWallet.equals(_existingWallet)) {
          throw new IllegalStateException("Migration didn't properly handle wallet(com.raldeto.app.db.model.WalletInfo).\n"
                  + " Expected:\n" + _infoWallet + "\n"
                  + " Found:\n" + _existingWallet);
        }
        final HashMap<String, TableInfo.Column> _columnsFriend = new HashMap<String, TableInfo.Column>(3);
        _columnsFriend.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsFriend.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        // updateAt is checked as nullable INTEGER, in line with its CREATE definition.
        _columnsFriend.put("updateAt", new TableInfo.Column("updateAt", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriend = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFriend = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFriend = new TableInfo("friend", _columnsFriend, _foreignKeysFriend, _indicesFriend);
        final TableInfo _existingFriend = TableInfo.read(_db, "friend");
        if (!_infoFriend.equals(_existingFriend)) {
          throw new IllegalStateException("Migration didn't properly handle friend(com.raldeto.app.db.model.FriendInfo).\n"
                  + " Expected:\n" + _infoFriend + "\n"
                  + " Found:\n" + _existingFriend);
        }
        final HashMap<String, TableInfo.Column> _columnsGroup = new HashMap<String, TableInfo.Column>(18);
        _columnsGroup.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsGroup.put("portrait_url", new TableInfo.Column("portrait_url", "TEXT", false, 0));
        _columnsGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsGroup.put("name_spelling", new TableInfo.Column("name_spelling", "TEXT", false, 0));
        _columnsGroup.put("name_spelling_initial", new TableInfo.Column("name_spelling_initial", "TEXT", false, 0));
        _columnsGroup.put("order_spelling", new TableInfo.Column("order_spelling", "TEXT", false, 0));
        // member_count is the first of nine not-null INTEGER columns in group; each must stay NOT
        // NULL through any migration.
        _columnsGroup.put("member_count", new TableInfo.Column("member_count", "INTEGER", true, 0));
        _columnsGroup.put("max_member_count", new TableInfo.Column("max_member_count", "INTEGER", true, 0));
        _columnsGroup.put("owner_user_id", new TableInfo.Column("owner_user_id", "TEXT", false, 0));
        _columnsGroup.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsGroup.put("bulletin", new TableInfo.Column("bulletin", "TEXT", false, 0));
        _columnsGroup.put("bulletin_time", new TableInfo.Column("bulletin_time", "INTEGER", true, 0));
        // delete_at is the one nullable INTEGER here, matching its missing NOT NULL in the CREATE
        // statement.
        _columnsGroup.put("delete_at", new TableInfo.Column("delete_at", "INTEGER", false, 0));
        _columnsGroup.put("is_in_contact", new TableInfo.Column("is_in_contact", "INTEGER", true, 0));
        _columnsGroup.put("regular_clear_state", new TableInfo.Column("regular_clear_state", "INTEGER", true, 0));
        _columnsGroup.put("is_mute_all", new TableInfo.Column("is_mute_all", "INTEGER", true, 0));
        _columnsGroup.put("certification_status", new TableInfo.Column("certification_status", "INTEGER", true, 0));
        _columnsGroup.put("member_protection", new TableInfo.Column("member_protection", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroup = new TableInfo("group", _columnsGroup, _foreignKeysGroup, _indicesGroup);
        final TableInfo _existingGroup = TableInfo.read(_db, "group");
        if (!_infoGroup.equals(_existingGroup)) {
          throw new IllegalStateException("Migration didn't properly handle group(com.raldeto.app.db.model.GroupEntity).\n"
                  + " Expected:\n" + _infoGroup + "\n"
                  + " Found:\n" + _existingGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupMember = new HashMap<String, TableInfo.Column>(8);
        // group_id sits at key position 1 and user_id at 2, following PRIMARY KEY(`group_id`,
        // `user_id`); swapping the positions fails validation.
        _columnsGroupMember.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 1));
        _columnsGroupMember.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2));
        _columnsGroupMember.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsGroupMember.put("role", new TableInfo.Column("role", "INTEGER", true, 0));
        _columnsGroupMember.put("nickname_spelling", new TableInfo.Column("nickname_spelling", "TEXT", false, 0));
        _columnsGroupMember.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        _columnsGroupMember.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
        _columnsGroupMember.put("join_time", new TableInfo.Column("join_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupMember = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupMember = new TableInfo("group_member", _columnsGroupMember, _foreignKeysGroupMember, _indicesGroupMember);
        final TableInfo _existingGroupMember = TableInfo.read(_db, "group_member");
        if (!_infoGroupMember.equals(_existingGroupMember)) {
          throw new IllegalStateException("Migration didn't properly handle group_member(com.raldeto.app.db.model.GroupMemberInfoEntity).\n"
                  + " Expected:\n" + _infoGroupMember + "\n"
                  + " Found:\n" + _existingGroupMember);
        }
        final HashMap<String, TableInfo.Column> _columnsBlackList = new HashMap<String, TableInfo.Column>(1);
        // black_list is checked for its single key column only.
        _columnsBlackList.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlackList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlackList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlackList = new TableInfo("black_list", _columnsBlackList, _foreignKeysBlackList, _indicesBlackList);
        final TableInfo _existingBlackList = TableInfo.read(_db, "black_list");
        if (!_infoBlackList.equals(_existingBlackList)) {
          throw new IllegalStateException("Migration didn't properly handle black_list(com.raldeto.app.db.model.BlackListEntity).\n"
                  + " Expected:\n" + _infoBlackList + "\n"
                  + " Found:\n" + _existingBlackList);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupNotice = new HashMap<String, TableInfo.Column>(11);
        _columnsGroupNotice.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsGroupNotice.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsGroupNotice.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsGroupNotice.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0));
        _columnsGroupNotice.put("createdTime", new TableInfo.Column("createdTime", "TEXT", false, 0));
        _columnsGroupNotice.put("requester_id", new TableInfo.Column("requester_id", "TEXT", false, 0));
        _columnsGroupNotice.put("requester_nick_name", new TableInfo.Column("requester_nick_name", "TEXT", false, 0));
        _columnsGroupNotice.put("receiver_id", new TableInfo.Column("receiver_id", "TEXT", false, 0));
        _columnsGroupNotice.put("receiver_nick_name", new TableInfo.Column("receiver_nick_name", "TEXT", false, 0));
        _columnsGroupNotice.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0));
        _columnsGroupNotice.put("group_nick_name", new TableInfo.Column("group_nick_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupNotice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupNotice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupNotice = new TableInfo("group_notice", _columnsGroupNotice, _foreignKeysGroupNotice, _indicesGroupNotice);
        final TableInfo _existingGroupNotice = TableInfo.read(_db, "group_notice");
        if (!_infoGroupNotice.equals(_existingGroupNotice)) {
          throw new IllegalStateException("Migration didn't properly handle group_notice(com.raldeto.app.db.model.GroupNoticeInfo).\n"
                  + " Expected:\n" + _infoGroupNotice + "\n"
                  + " Found:\n" + _existingGroupNotice);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupExited = new HashMap<String, TableInfo.Column>(8);
        // The AUTOINCREMENT id is checked as a not-null INTEGER at key position 1.
        _columnsGroupExited.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGroupExited.put("quitUserId", new TableInfo.Column("quitUserId", "TEXT", false, 0));
        _columnsGroupExited.put("quitNickname", new TableInfo.Column("quitNickname", "TEXT", false, 0));
        _columnsGroupExited.put("quitPortraitUri", new TableInfo.Column("quitPortraitUri", "TEXT", false, 0));
        _columnsGroupExited.put("quitReason", new TableInfo.Column("quitReason", "INTEGER", true, 0));
        _columnsGroupExited.put("quitTime", new TableInfo.Column("quitTime", "TEXT", false, 0));
        _columnsGroupExited.put("operatorId", new TableInfo.Column("operatorId", "TEXT", false, 0));
        _columnsGroupExited.put("operatorName", new TableInfo.Column("operatorName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupExited = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupExited = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupExited = new TableInfo("group_exited", _columnsGroupExited, _foreignKeysGroupExited, _indicesGroupExited);
        final TableInfo _existingGroupExited = TableInfo.read(_db, "group_exited");
        if (!_infoGroupExited.equals(_existingGroupExited)) {
          throw new IllegalStateException("Migration didn't properly handle group_exited(com.raldeto.app.db.model.GroupExitedMemberInfo).\n"
                  + " Expected:\n" + _infoGroupExited + "\n"
                  + " Found:\n" + _existingGroupExited);
        }
        final HashMap<String, TableInfo.Column> _columnsFriendDescription = new HashMap<String, TableInfo.Column>(6);
        _columnsFriendDescription.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsFriendDescription.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0));
        _columnsFriendDescription.put("region", new TableInfo.Column("region", "TEXT", false, 0));
        _columnsFriendDescription.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsFriendDescription.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsFriendDescription.put("imageUri", new TableInfo.Column("imageUri", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriendDescription = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFriendDescription = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFriendDescription = new TableInfo("friend_description", _columnsFriendDescription, _foreignKeysFriendDescription, _indicesFriendDescription);
        final TableInfo _existingFriendDescription = TableInfo.read(_db, "friend_description");
        if (!_infoFriendDescription.equals(_existingFriendDescription)) {
          throw new IllegalStateException("Migration didn't properly handle friend_description(com.raldeto.app.db.model.FriendDescription).\n"
                  + " Expected:\n" + _infoFriendDescription + "\n"
                  + " Found:\n" + _existingFriendDescription);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupMemberInfoDes = new HashMap<String, TableInfo.Column>(8);
        // groupId at key position 1 and memberId at 2 follow the order of the composite key in the
        // CREATE statement.
        _columnsGroupMemberInfoDes.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1));
        _columnsGroupMemberInfoDes.put("memberId", new TableInfo.Column("memberId", "TEXT", true, 2));
        _columnsGroupMemberInfoDes.put("groupNickname", new TableInfo.Column("groupNickname", "TEXT", false, 0));
        _columnsGroupMemberInfoDes.put("region", new TableInfo.Column("region", "TEXT", false, 0));
        _columnsGroupMemberInfoDes.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsGroupMemberInfoDes.put("WeChat", new TableInfo.Column("WeChat", "TEXT", false, 0));
        _columnsGroupMemberInfoDes.put("Alipay", new TableInfo.Column("Alipay", "TEXT", false, 0));
        _columnsGroupMemberInfoDes.put("memberDesc", new TableInfo.Column("memberDesc", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMemberInfoDes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupMemberInfoDes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupMemberInfoDes = new TableInfo("group_member_info_des", _columnsGroupMemberInfoDes, _foreignKeysGroupMemberInfoDes, _indicesGroupMemberInfoDes);
        final TableInfo _existingGroupMemberInfoDes = TableInfo.read(_db, "group_member_info_des");
        if (!_infoGroupMemberInfoDes.equals(_existingGroupMemberInfoDes)) {
          throw new IllegalStateException("Migration didn't properly handle group_member_info_des(com.raldeto.app.db.model.GroupMemberInfoDes).\n"
                  + " Expected:\n" + _infoGroupMemberInfoDes + "\n"
                  + " Found:\n" + _existingGroupMemberInfoDes);
        }
        final HashMap<String, TableInfo.Column> _columnsPhoneContact = new HashMap<String, TableInfo.Column>(4);
        // phone_number is the key column at position 1; is_friend is the other not-null column.
        _columnsPhoneContact.put("phone_number", new TableInfo.Column("phone_number", "TEXT", true, 1));
        _columnsPhoneContact.put("is_friend", new TableInfo.Column("is_friend", "INTEGER", true, 0));
        _columnsPhoneContact.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsPhoneContact.put("contact_name", new TableInfo.Column("contact_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhoneContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhoneContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhoneContact = new TableInfo("phone_contact", _columnsPhoneContact, _foreignKeysPhoneContact, _indicesPhoneContact);
        final TableInfo _existingPhoneContact = TableInfo.read(_db, "phone_contact");
        // Last table checked; if this passes, every table has matched and the migration is
        // accepted.
        if (!_infoPhoneContact.equals(_existingPhoneContact)) {
          throw new IllegalStateException("Migration didn't properly handle phone_contact(com.raldeto.app.db.model.PhoneContactInfoEntity).\n"
                  + " Expected:\n" + _infoPhoneContact + "\n"
                  + " Found:\n" + _existingPhoneContact);
        }
      }

      // Nothing is rebuilt after a migration; the schema declares no FTS tables whose triggers
      // would need restoring.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "2b72668aadfc1e5fecce9ead0663fe15", "597edd26eb7eca0064555b3725b5cc09");
    // The helper configuration reuses the builder's context and file name and routes every create,
    // upgrade and open event through the RoomOpenHelper built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration creates the actual helper; the file itself is
    // opened on first access, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Double-checked locking: the unlocked read serves the cached DAO on the fast path, and only
  // callers that see null take the lock.
  @Override
  public FriendDao getFriendDao() {
    if (_friendDao != null) {
      return _friendDao;
    } else {
      synchronized(this) {
        // The second null check inside the lock stops two racing threads from each building an
        // instance, so every caller gets the same DAO.
        if(_friendDao == null) {
          // The DAO is built with this database object, so its queries run through the open helper
          // and transactions managed here.
          _friendDao = new FriendDao_Impl(this);
        }
        return _friendDao;
      }
    }
  }

  // Same lazy, locked, build-once pattern as getFriendDao, applied to _groupDao.
  @Override
  public GroupDao getGroupDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }

  // Same build-once pattern, applied to _groupMemberDao.
  @Override
  public GroupMemberDao getGroupMemberDao() {
    if (_groupMemberDao != null) {
      return _groupMemberDao;
    } else {
      synchronized(this) {
        if(_groupMemberDao == null) {
          _groupMemberDao = new GroupMemberDao_Impl(this);
        }
        return _groupMemberDao;
      }
    }
  }

  // Same build-once pattern, applied to _userDao.
  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Same build-once pattern, applied to _walletDao; after the first call, each later call returns
  // without locking.
  @Override
  public WalletDao getWalletDao() {
    if (_walletDao != null) {
      return _walletDao;
    } else {
      synchronized(this) {
        if(_walletDao == null) {
          _walletDao = new WalletDao_Impl(this);
        }
        return _walletDao;
      }
    }
  }
}
