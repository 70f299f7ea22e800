/*
 * Shows the stored name and ID card number of the wallet whose id is saved in preferences, in two
 * fields that are then disabled so the user can only read them.
 */
package com.raldeto.app.ui.activity

import android.os.Bundle
import app.net.WalletRepository
import com.raldeto.app.R
import com.raldeto.app.ui.widget.ClearWriteEditText
import io.rong.callkit.util.SPUtils

class AccountActivity: BaseTitleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
        getTitleBar().setTitle("实名认证")
        // 获取姓名和身份证号码
        val repository = WalletRepository(this@AccountActivity)
        // getWalletById may return null; the safe calls then pass null text to both fields.
        val wallet =repository.getWalletById(SPUtils.get(this, "wallet_id","").toString())
        findViewById<ClearWriteEditText>(R.id.et_username).setText(wallet?.nameDesc)
        findViewById<ClearWriteEditText>(R.id.etNumber).setText(wallet?.idCardNoDesc)
        findViewById<ClearWriteEditText>(R.id.et_username).isEnabled=false;
        findViewById<ClearWriteEditText>(R.id.etNumber).isEnabled=false

    }
}
