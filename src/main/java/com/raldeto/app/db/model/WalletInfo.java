/*
 * Room row and Gson model for the wallet the server returns. Every column name is set explicitly,
 * so renaming a field changes only its JSON key, not the table. Most values stay strings as the
 * server sends them, balance included, so callers parse them.
 */
package com.raldeto.app.db.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The user's wallet as the wallet server describes it; balance is in cents.
 */
@Entity(tableName = "wallet")
public class WalletInfo {
    /**
     * Non-null primary key, so inserting a wallet without an id fails.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private String id;

    @ColumnInfo(name = "name_desc")
    private String nameDesc;

    /**
     * The only numeric column; as an int, a missing JSON value reads as 0.
     */
    @ColumnInfo(name = "code")
    private int code;

    /**
     * Stored in the set_up_pwd column; the JSON key is the field name setUpPasswrod as written, so
     * it has to match the server's key.
     */
    @ColumnInfo(name = "set_up_pwd")
    private String setUpPasswrod;

    /**
     * Kept as text in cents, so 1050 means 10.50 in the main unit.
     */
    @ColumnInfo(name = "balance")
    private String balance;

    @ColumnInfo(name = "merchant_id")
    private String merchantId;

    @ColumnInfo(name = "id_card_no_desc")
    private String idCardNoDesc;

    @ColumnInfo(name = "wallet_status")
    private String walletStatus;

    @ColumnInfo(name = "mobile_desc")
    private String mobileDesc;

    /**
     * Separate from walletStatus; both are stored as strings.
     */
    @ColumnInfo(name = "status")
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNameDesc() {
        return nameDesc;
    }

    public void setNameDesc(String nameDesc) {
        this.nameDesc = nameDesc;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getSetUpPasswrod() {
        return setUpPasswrod;
    }

    public void setSetUpPasswrod(String setUpPasswrod) {
        this.setUpPasswrod = setUpPasswrod;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getIdCardNoDesc() {
        return idCardNoDesc;
    }

    public void setIdCardNoDesc(String idCardNoDesc) {
        this.idCardNoDesc = idCardNoDesc;
    }

    public String getWalletStatus() {
        return walletStatus;
    }

    public void setWalletStatus(String walletStatus) {
        this.walletStatus = walletStatus;
    }

    public String getMobileDesc() {
        return mobileDesc;
    }

    public void setMobileDesc(String mobileDesc) {
        this.mobileDesc = mobileDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
