/*
 * Implements the wallet DAO on top of a RoomDatabase. The constructor builds one insertion adapter
 * and six reusable UPDATE statements. Each write binds its arguments, runs inside a transaction
 * and hands the statement back. Reads map the ten wallet columns onto a new WalletInfo and return
 * null for an unknown id, while the LiveData read re-runs its query whenever the wallet table is
 * invalidated. Bind positions follow the SQL text, not the parameter order of the Java methods.
 */
package com.raldeto.app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raldeto.app.db.model.WalletInfo;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WalletDao_Impl implements WalletDao {
  // Database that owns the connection, the transactions and the invalidation tracking used by
  // every method here.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement shared by both insert methods; its ten
  // placeholders match the column list in createQuery one to one.
  private final EntityInsertionAdapter<WalletInfo> __insertionAdapterOfWalletInfo;

  // Each SharedSQLiteStatement compiles its SQL once and lends it out through acquire and release;
  // every update method below releases what it acquired in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBalance;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSetUpPwd;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBalanceAndStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBalanceAndStatusAndPwd;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBalanceAndStatusAndPwdAndMerchantId;

  public WalletDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWalletInfo = new EntityInsertionAdapter<WalletInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that an insert whose key collides with an existing row deletes that row
        // and writes the new one, matching OnConflictStrategy.REPLACE in the interface.
        return "INSERT OR REPLACE INTO `wallet`(`id`,`name_desc`,`code`,`set_up_pwd`,`balance`,`merchant_id`,`id_card_no_desc`,`wallet_status`,`mobile_desc`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WalletInfo value) {
        // Each nullable String is bound as SQL NULL when absent rather than being passed to
        // bindString; positions 1 to 10 follow the column list in createQuery.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getNameDesc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNameDesc());
        }
        // getCode returns a primitive, so position 3 has no null branch and is bound as a long.
        stmt.bindLong(3, value.getCode());
        if (value.getSetUpPasswrod() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSetUpPasswrod());
        }
        if (value.getBalance() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBalance());
        }
        if (value.getMerchantId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMerchantId());
        }
        if (value.getIdCardNoDesc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIdCardNoDesc());
        }
        if (value.getWalletStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWalletStatus());
        }
        if (value.getMobileDesc() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMobileDesc());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStatus());
        }
      }
    };
    this.__preparedStmtOfUpdateBalance = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE wallet SET balance=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE wallet SET wallet_status=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSetUpPwd = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE wallet SET set_up_pwd=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBalanceAndStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The SET order puts status at placeholder 1 and balance at 2, the reverse of the Java
        // parameter order, and updateBalanceAndStatus binds to match.
        final String _query = "UPDATE wallet SET wallet_status=?,balance=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBalanceAndStatusAndPwd = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE wallet SET wallet_status=?,balance=?,set_up_pwd=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBalanceAndStatusAndPwdAndMerchantId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE wallet SET wallet_status=?,balance=?,set_up_pwd=?,merchant_id=? WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public LiveData<WalletInfo> getWalletById(final String id) {
    final String _sql = "SELECT * FROM wallet WHERE id=?";
    // Takes a pooled query object sized for one argument; it is released only in finalize, because
    // the Callable may run many times over the LiveData's life.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"wallet"}, false, new Callable<WalletInfo>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public WalletInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indexes are looked up by name on each run, and getColumnIndexOrThrow throws if
          // any of the ten columns is missing instead of reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNameDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "name_desc");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfSetUpPasswrod = CursorUtil.getColumnIndexOrThrow(_cursor, "set_up_pwd");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_id");
          final int _cursorIndexOfIdCardNoDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "id_card_no_desc");
          final int _cursorIndexOfWalletStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_status");
          final int _cursorIndexOfMobileDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_desc");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final WalletInfo _result;
          // Only the first row is read; if id matched nothing, the LiveData emits null, so
          // observers must handle a missing wallet.
          if(_cursor.moveToFirst()) {
            _result = new WalletInfo();
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setNameDesc(_cursor.getString(_cursorIndexOfNameDesc));
            _result.setCode(_cursor.getInt(_cursorIndexOfCode));
            _result.setSetUpPasswrod(_cursor.getString(_cursorIndexOfSetUpPasswrod));
            _result.setBalance(_cursor.getString(_cursorIndexOfBalance));
            _result.setMerchantId(_cursor.getString(_cursorIndexOfMerchantId));
            _result.setIdCardNoDesc(_cursor.getString(_cursorIndexOfIdCardNoDesc));
            _result.setWalletStatus(_cursor.getString(_cursorIndexOfWalletStatus));
            _result.setMobileDesc(_cursor.getString(_cursorIndexOfMobileDesc));
            _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor in finally stops it from leaking when a column lookup throws; the
          // statement itself stays bound for the next refresh.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public WalletInfo getWalletByIdSync(final String id) {
    final String _sql = "SELECT * FROM wallet WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Room throws here if a suspending transaction is active, since this blocking read would not
    // take part in it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNameDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "name_desc");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfSetUpPasswrod = CursorUtil.getColumnIndexOrThrow(_cursor, "set_up_pwd");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_id");
      final int _cursorIndexOfIdCardNoDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "id_card_no_desc");
      final int _cursorIndexOfWalletStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_status");
      final int _cursorIndexOfMobileDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_desc");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final WalletInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new WalletInfo();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setNameDesc(_cursor.getString(_cursorIndexOfNameDesc));
        _result.setCode(_cursor.getInt(_cursorIndexOfCode));
        _result.setSetUpPasswrod(_cursor.getString(_cursorIndexOfSetUpPasswrod));
        _result.setBalance(_cursor.getString(_cursorIndexOfBalance));
        _result.setMerchantId(_cursor.getString(_cursorIndexOfMerchantId));
        _result.setIdCardNoDesc(_cursor.getString(_cursorIndexOfIdCardNoDesc));
        _result.setWalletStatus(_cursor.getString(_cursorIndexOfWalletStatus));
        _result.setMobileDesc(_cursor.getString(_cursorIndexOfMobileDesc));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData read, the query is released right after its one use, inside finally,
      // so it goes back to the pool even when the read fails.
      _statement.release();
    }
  }

  @Override
  public void insertWallet(final WalletInfo walletInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWalletInfo.insert(walletInfo);
      // endTransaction commits only if this line was reached; if insert throws, the transaction is
      // rolled back and no row is written.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertWalletList(final List<WalletInfo> wallets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWalletInfo.insert(wallets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateBalance(final String id, final String balance) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBalance.acquire();
    int _argIndex = 1;
    // balance binds to placeholder 1 and id to 2, matching SET balance=? WHERE id=?; a null
    // balance writes SQL NULL, and a null id matches no row because id=NULL is never true in SQL.
    if (balance == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, balance);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // The statement is bound before the transaction opens; only executeUpdateDelete runs inside
    // it.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the UPDATE changed, which becomes the
      // method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBalance.release(_stmt);
    }
  }

  @Override
  public int updateBalanceAndStatus(final String id, final String balance, final String status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBalanceAndStatus.acquire();
    int _argIndex = 1;
    // Binding follows the SQL, not the signature: status, the third parameter, goes to placeholder
    // 1, balance to 2 and id to 3. For id "w1", balance "10" and status "A", the update sets
    // wallet_status to 'A' and balance to '10' where id is 'w1'.
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    if (balance == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, balance);
    }
    _argIndex = 3;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBalanceAndStatus.release(_stmt);
    }
  }

  @Override
  public int updateBalanceAndStatusAndPwd(final String id, final String balance,
      final String status, final String pwd) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBalanceAndStatusAndPwd.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    if (balance == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, balance);
    }
    _argIndex = 3;
    if (pwd == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pwd);
    }
    _argIndex = 4;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBalanceAndStatusAndPwd.release(_stmt);
    }
  }

  @Override
  public int updateBalanceAndStatusAndPwdAndMerchantId(final String id, final String balance,
      final String status, final String pwd, final String merchantId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBalanceAndStatusAndPwdAndMerchantId.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    if (balance == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, balance);
    }
    _argIndex = 3;
    if (pwd == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pwd);
    }
    _argIndex = 4;
    if (merchantId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, merchantId);
    }
    _argIndex = 5;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBalanceAndStatusAndPwdAndMerchantId.release(_stmt);
    }
  }

  @Override
  public int updateSetUpPwd(final String id, final String pwd) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSetUpPwd.acquire();
    int _argIndex = 1;
    if (pwd == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pwd);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSetUpPwd.release(_stmt);
    }
  }

  @Override
  public int updateStatus(final String id, final String status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs before release, so the statement goes back for reuse only after the
      // write has been committed or rolled back.
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }
}
