/*
 * Declares the Room access contract for the wallet table: one-row lookups by id, either observed
 * through LiveData or read at once, whole-row inserts that replace a row on key conflict, and
 * UPDATE statements that each rewrite a fixed set of columns for one id.
 */
package com.raldeto.app.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.raldeto.app.db.model.WalletInfo;

import java.util.List;

@Dao
public interface WalletDao {

    //1.查询数据
    @Query("SELECT * FROM wallet WHERE id=:id")
    LiveData<WalletInfo> getWalletById(String id);

    /**
     * Same query as the LiveData variant, but it runs on the calling thread and returns null when
     * no row has this id.
     */
    @Query("SELECT * FROM wallet WHERE id=:id")
    WalletInfo getWalletByIdSync(String id);


    //2.添加数据
    /**
     * @param walletInfo 要插入的对象.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertWallet(WalletInfo walletInfo);

    /**
     * @param wallets 要插入的对象.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertWalletList(List<WalletInfo> wallets);

    /**
     * Each update returns the number of rows its WHERE id matched, so 0 means no wallet row has
     * that id and nothing was written.
     */
    @Query("UPDATE wallet SET balance=:balance WHERE id=:id")
    int updateBalance(String id,String balance);

    @Query("UPDATE wallet SET wallet_status=:status,balance=:balance WHERE id=:id")
    int updateBalanceAndStatus(String id,String balance,String status);

    @Query("UPDATE wallet SET wallet_status=:status,balance=:balance,set_up_pwd=:pwd WHERE id=:id")
    int updateBalanceAndStatusAndPwd(String id,String balance,String status,String pwd);

    @Query("UPDATE wallet SET wallet_status=:status,balance=:balance,set_up_pwd=:pwd,merchant_id=:merchantId WHERE id=:id")
    int updateBalanceAndStatusAndPwdAndMerchantId(String id,String balance,String status,String pwd,String merchantId);

    @Query("UPDATE wallet SET set_up_pwd=:pwd WHERE id=:id")
    int updateSetUpPwd(String id,String pwd);

    @Query("UPDATE wallet SET wallet_status=:status WHERE id=:id")
    int updateStatus(String id,String status);
}
