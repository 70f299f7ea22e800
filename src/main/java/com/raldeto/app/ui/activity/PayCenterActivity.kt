/*
 * Shows the wallet balance and routes the user to the wallet features. onCreate calls initParams,
 * sets the layout and runs bindViews, which sets up the shared WalletPay instance and the two view
 * models and caches the last user and wallet from their LiveData. Each onResume queries the wallet
 * and shows the balance, converted from cents. If the query fails, it uses the wallet saved
 * locally, or opens OpenWalletActivity once when there is none. settings and myCard do nothing
 * until both caches are filled; they then fetch a client token for an auth type and hand it to
 * WalletPay.evoke.
 */
package com.raldeto.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.net.BaseActivity
import app.net.PayCenterHandler
import app.net.WalletRepository
import com.fenretix.sdk.wepay.interfaces.WalletPay
import com.fenretix.sdk.wepay.net.bean.AuthType
import com.raldeto.app.db.model.WalletInfo
import com.raldeto.app.model.Status
import com.raldeto.app.model.UserCacheInfo
import com.raldeto.app.utils.ToastUtils
import com.raldeto.app.viewmodel.LoginViewModel
import com.raldeto.app.viewmodel.PayCenterModel
import com.welmebex.service.sdk.R
import io.rong.callkit.util.SPUtils
import java.math.BigDecimal
import java.text.DecimalFormat

class PayCenterActivity : BaseActivity(), PayCenterHandler {

    private var payCenterModel: PayCenterModel? = null
    private var loginViewModel: LoginViewModel? = null
    private var amountView: TextView? = null
    private var backButton: ImageView? = null
    private val walletPay = WalletPay.getInstance()
    private var walletId: String? = null;
    private var userCacheInfo: UserCacheInfo? = null;
    private var walletInfo: WalletInfo? = null;

    /**
     * Set just before finish and never reset in this class, so later emissions reaching the same
     * observer cannot open OpenWalletActivity again.
     */
    private var openWalletRedirected = false // 防止重复触发跳转

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParams()
        setContentView(R.layout.activity_pay_center)
        bindViews()
        initView()
    }

    private fun bindViews() {
        amountView = findViewById<TextView>(R.id.amount)
        backButton = findViewById<ImageView>(R.id.ib_back)
        // Ties the SDK to this activity; settings and myCard call init again right before evoke.
        walletPay.init(this)
        walletPay.setIsRandomKeyboard(false)
        walletPay.setWalletPayCallback(PayCallback())
        payCenterModel = ViewModelProviders.of(this).get(PayCenterModel::class.java)
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)

        backButton!!.setOnClickListener {
            finish()
        }

        // These cached values gate settings and myCard, which silently do nothing until both this
        // observer and the wallet-cache observer below have emitted.
        loginViewModel!!.lastLoginUserCache.observe(this) {
            walletId = it.id
            userCacheInfo = it
        }

        payCenterModel!!.lastLoginWalletCache.observe(this){
            walletInfo = it;
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (walletPay != null) {
            walletPay.destroy()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from recharge or withdraw screens re-queries and
        // refreshes the shown balance.
        payCenterModel!!.walletQuery().observe(this) {
            when (it.status) {
                Status.LOADING -> {
                }

                Status.SUCCESS -> {
                    walletInfo = it.data;
                    // The balance arrives as a string of cents; an empty one shows "--" instead of
                    // a number.
                    if (TextUtils.isEmpty(it.data!!.balance)) {
                        amountView!!.text = "--"
                    } else {
                        val decimalFormat = DecimalFormat("0.00")
                        val cents = BigDecimal(it.data.balance)
                        // Example: a balance of "12345" becomes 12345 / 100 = 123.45 and is shown
                        // as "123.45"; "5" becomes 0.05 and shows "0.05".
                        val yuan = cents.divide(BigDecimal(100))
                        val amount: String = decimalFormat.format(yuan)
                        amountView!!.text = amount + ""
                    }

                }

                else -> {
                    // 调用本地接口的数据库获取数据。
                    val walletRepository = WalletRepository(this)
                    // Reached for any status other than LOADING or SUCCESS; the wallet id comes
                    // from SharedPreferences under "wallet_id", and a missing entry returns the
                    // default, which counts as no saved wallet.
                    val savedWalletId: String = SPUtils.get(this, "wallet_id", "")
                        .toString()
                    if (!TextUtils.isEmpty(savedWalletId)) {
                        // 通过保存的钱包 ID 获取钱包信息。
                        val walletById = walletRepository.getWalletById(savedWalletId)
                        val decimalFormat = DecimalFormat("0.00")
                        // Three outcomes: a stored wallet with an empty balance shows "--", a
                        // stored wallet with a balance is converted as in the online case, and no
                        // stored wallet sends the user to open one.
                        if (walletById != null && TextUtils.isEmpty(walletById.balance)) {
                            // As online, a saved wallet without a balance shows "--".
                            amountView!!.text = "--"
                        } else if (walletById != null ) {

                            // Same cents-to-yuan conversion as the SUCCESS branch, e.g. "250"
                            // shows "2.50".
                            val cents = BigDecimal(walletById.balance)
                            val yuan = cents.divide(BigDecimal(100))
                            val amount: String = decimalFormat.format(yuan)
                            amountView!!.text = amount + ""
                        } else {
                            // 钱包为空，跳转到开通钱包页面
                            if (!openWalletRedirected) {
                                startActivity(Intent(this, OpenWalletActivity::class.java))
                                openWalletRedirected = true
                                finish() // 结束当前支付页面
                            }
                        }
                    } else {

                        // 钱包 ID 为空，跳转到开通钱包页面
                        if (!openWalletRedirected) {
                            // Same redirect as the missing-wallet case, taken when no wallet id
                            // was saved at all.
                            startActivity(Intent(this, OpenWalletActivity::class.java))
                            openWalletRedirected = true
                            finish() // 结束当前支付页面
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides any loading dialog left by settings or myCard once the SDK screen or another
        // activity takes the foreground, since their success path does not dismiss it.
        dismissLoadingDialog()
    }

    /**
     * These handlers open their screens with plain intents carrying no extras.
     */
    override fun account(view: View) {
        startActivity(Intent(this, AccountActivity::class.java))
    }

    override fun recharge(view: View) {
        startActivity(Intent(this, RechargeActivity::class.java))
    }

    override fun receive(view: View) {

    }

    override fun send(view: View) {

    }

    override fun withdraw(view: View) {
        startActivity(Intent(this, WithdrawActivity::class.java))
    }

    override fun transfer(view: View) {

    }

    override fun redPacket(view: View) {
        startActivity(Intent(this, RedPacketDetailsActivity::class.java))
    }

    override fun bill(view: View) {
        startActivity(Intent(this, TransfersDetailsActivity::class.java))
    }

    override fun settings(view: View) {
        if (userCacheInfo != null && walletInfo != null) {
            // Captured by the observer lambda, so a second SUCCESS emission from the same token
            // request returns early and the SDK is evoked at most once per click.
            var oncePay = false
            showLoadingDialog("")
            payCenterModel!!.walletClientToken(
                userCacheInfo!!.id, AuthType.ACCESS_SAFETY.name
            )
                .observe(this) { resource ->
                    when (resource.status) {
                        Status.ERROR -> {
                            // A failed token request shows the server message and clears the
                            // loading dialog; no SDK screen opens.
                            ToastUtils.showToast(resource.message)
                            dismissLoadingDialog()
                        }

                        Status.SUCCESS -> {
                            if (oncePay) {
                                return@observe
                            }
                            // An empty token cannot start the SDK, so only the dialog is
                            // dismissed.
                            if (!TextUtils.isEmpty(resource.data!!.token)) {
                                walletPay.init(this@PayCenterActivity)
                                // The SDK needs the wallet's merchant id and wallet id from the
                                // cached walletInfo plus the fresh token; the auth type must match
                                // the one the token was requested for.
                                walletPay.evoke(
                                    walletInfo!!.merchantId, walletInfo!!.id,
                                    resource.data.token, AuthType.ACCESS_SAFETY.name
                                )
                            } else {
                                dismissLoadingDialog()
                            }
                            oncePay = true
                        }

                        else -> {

                        }
                    }
                }
        }

    }

    private fun initView() {}
    /**
     * Same flow as settings but for the card list: token and evoke both use ACCESS_CARDlIST.
     */
    override fun myCard(view: View) {
        if (userCacheInfo != null && walletInfo != null) {
            var oncePay = false
            showLoadingDialog("")
            payCenterModel!!.walletClientToken(
                userCacheInfo!!.id, AuthType.ACCESS_CARDlIST.name
            )
                .observe(this) { resource ->
                    when (resource.status) {
                        Status.ERROR -> {
                            ToastUtils.showToast(resource.message)
                            dismissLoadingDialog()
                        }

                        Status.SUCCESS -> {
                            if (oncePay) {
                                return@observe
                            }
                            if (!TextUtils.isEmpty(resource.data!!.token)) {
                                walletPay.init(this@PayCenterActivity)
                                walletPay.evoke(
                                    walletInfo!!.merchantId, walletInfo!!.id,
                                    resource.data.token, AuthType.ACCESS_CARDlIST.name
                                )
                            } else {
                                dismissLoadingDialog()
                            }
                            oncePay = true
                        }

                        else -> {}
                    }
                }
        }

    }

    /**
     * Registered in bindViews as the SDK result callback; it receives the auth type, a status and
     * a message from WalletPay.
     */
    class PayCallback : WalletPay.WalletPayCallback {
        override fun callback(authType: String?, status: String?, message: String?) {}
    }

}
