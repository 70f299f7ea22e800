/*
 * Runs the wallet withdrawal screen. It loads the cached login user and then that user's
 * withdrawal rate: a fractional rate plus a fixed fee and a minimum, both in cents. It also loads
 * the stored wallet whose id is kept in shared preferences under "wallet_id". Each edit of the
 * amount field recomputes the fee and the expected amount received, and enables the confirm button
 * only for amounts between the minimum and the balance. Confirming creates a withdraw order
 * through PayCenterModel and passes its token to WalletPay, whose callback shows a success dialog
 * or a toast.
 */
package com.raldeto.app.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import app.net.WalletRepository
import com.fenretix.sdk.wepay.interfaces.WalletPay
import com.fenretix.sdk.wepay.net.bean.AuthType
import com.raldeto.app.R
import com.raldeto.app.db.model.WalletInfo
import com.raldeto.app.model.Resource
import com.raldeto.app.model.Status
import com.raldeto.app.model.UserCacheInfo
import com.raldeto.app.model.WithDrawRate
import com.raldeto.app.model.wallet.RechargeOrder
import com.raldeto.app.ui.dialog.ConfirmDialog
import com.raldeto.app.ui.widget.ClearWriteEditText
import com.raldeto.app.utils.ToastUtils
import com.raldeto.app.viewmodel.LoginViewModel
import com.raldeto.app.viewmodel.PayCenterModel
import io.rong.callkit.util.SPUtils
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Locale

/**
 * Both fields are filled asynchronously by the observers in onCreate, and the text watcher and the
 * confirm click read them later.
 */
class WithdrawActivity : BaseTitleActivity() {
    /**
     * Comes from the cached login user and is null when that cache emits null. It is passed
     * unchanged to both the rate request and the order creation.
     */
    var userId: String? = null
    /**
     * Stays null until the rate request succeeds. The text watcher does nothing while it is null,
     * and the confirm click dereferences it with !!.
     */
    var withDrawRate: WithDrawRate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar.setTitle("提现")
        setContentView(R.layout.activity_withdraw)
        val payCenterModel =
            PayCenterModel(application)
        val repository = WalletRepository(this)
        val loginViewModel = LoginViewModel(application)
        // Defaults to an empty string, which makes the wallet-cache observer skip the balance
        // display.
        var walletId =
            SPUtils.get(this@WithdrawActivity, "wallet_id","").toString()
        // Fetched once, at creation. The draw-all button, the watcher's upper bound and the evoke
        // call all read this snapshot, while the wallet-cache observer refetches by id.
        val myWalletInfo = repository.getWalletById(walletId)

        // The rate request is nested so it only starts once a user id is known. Every new emission
        // of the user cache issues another request and attaches another observer.
        loginViewModel.lastLoginUserCache?.observe(
            this@WithdrawActivity,
            object : Observer<UserCacheInfo?>{
                override fun onChanged(value: UserCacheInfo?) {
                    userId = value?.id
                    payCenterModel.getWithDrawRate(userId).observe(
                        this@WithdrawActivity,
                        object : Observer<Resource<WithDrawRate>>{
                            override fun onChanged(value: Resource<WithDrawRate>) {
                                val state =
                                    value.status
                                // Only SUCCESS and ERROR are handled, so any other status leaves
                                // the screen unchanged.
                                if (state == Status.SUCCESS) {
                                    withDrawRate = value.data
                                    // The rate is a fraction, so 0.006 becomes 0.6 for the percent
                                    // shown in the tips.
                                    val ratePercent = (100
                                            * withDrawRate!!.rate)
                                    // Divides the cent values by 100 for display; the result type
                                    // follows the field types of WithDrawRate.
                                    val fixedYuan = (withDrawRate!!.fixed / 100)
                                    val minYuan = (withDrawRate!!.min / 100)
                                    val withDrawRateTip =
                                        findViewById<TextView>(R.id.withDrawRateTip)
                                    // Before any amount is entered, the fee argument is 0.0. The
                                    // arguments go in the order fee, percent, fixed fee, the same
                                    // as in the watcher.
                                    withDrawRateTip.text = String.format(
                                        Locale.CHINA,
                                        this@WithdrawActivity.getString(R.string.with_draw_fill),
                                        0.0,
                                        ratePercent,
                                        fixedYuan.toFloat()
                                    )
                                    val withDrawTips =
                                        findViewById<TextView>(R.id.withdrawTips)
                                    withDrawTips.text = String.format(
                                        Locale.CHINA,
                                        this@WithdrawActivity.getString(R.string.seal_with_draw_tip),
                                        minYuan.toFloat(), ratePercent, fixedYuan.toFloat()
                                    )
                                    findViewById<Button>(R.id.btnSure).text = "0.00"
                                    // The button label holds the expected amount received, which
                                    // starts at zero.
                                    findViewById<Button>(R.id.btnSure).text = String.format(
                                        this@WithdrawActivity.getString(R.string.seal_with_draw_sure),
                                        0.0
                                    )
                                } else if (state == Status.ERROR) {
                                    ToastUtils.showToast(value.message)
                                }
                            }
                        })
                }
            })
        // The emitted WalletInfo is ignored. Each emission rereads the wallet from the repository
        // by walletId.
        payCenterModel.getLastLoginWalletCache().observe(this, object : Observer<WalletInfo?>{
            override fun onChanged(info: WalletInfo?) {
                if (!TextUtils.isEmpty(walletId)) {
                    val mineMoney = findViewById<TextView>(R.id.mineMoney)
                    // Shows the raw snapshot value first, which is then overwritten by the freshly
                    // read balance below.
                    mineMoney.text = myWalletInfo.balance
                    val walletInfo = repository.getWalletById(walletId)
                    // An empty stored balance is shown as "--" rather than parsed.
                    if (TextUtils.isEmpty(walletInfo.balance)) {
                        mineMoney.text = "--"
                    } else {
                        // A stored balance of "12345" cents is shown as "123.45".
                        val df = DecimalFormat("0.00")
                        // balance is stored in cents
                        mineMoney.text = "" + df.format(
                            BigDecimal((walletInfo.balance))
                                .divide(BigDecimal(100))
                        )
                    }
                }
            }
        })
        // Fills the field with the whole snapshot balance in yuan, so "5000" becomes "50.00".
        // Setting the text fires the watcher, which then recomputes the fee and the button state.
        findViewById<TextView>(R.id.drawAllMoney)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val etMoney = findViewById<ClearWriteEditText>(R.id.etMoney)
                    val df = DecimalFormat("0.00")
                    etMoney.setText(
                        "" + df.format(
                            BigDecimal(myWalletInfo?.balance).divide(BigDecimal(100))
                        )
                    )
                }
            })
        val etMoney = findViewById<ClearWriteEditText>(R.id.etMoney)
        // The filter array replaces any filters already set on the field.
        val f = arrayOfNulls<InputFilter>(1)
        // prefixes a leading "." with "0" and allows at most two decimal places
        f[0] = object : InputFilter {

            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // A "." typed at position 0 makes the field rewrite itself to "0." followed by the
                // existing text, with the cursor placed after "0.".
                if (source.toString() == "." && dstart ==  0 && dend == 0){
                    findViewById<ClearWriteEditText>(R.id.etMoney).setText('0'.toString() + source + dest)
                    findViewById<ClearWriteEditText>(R.id.etMoney).setSelection(2)
                }
                // Only applies once the existing text has at least two characters after the dot.
                // For "3.45": 4 - 1 = 3, which is more than 2.
                if (dest.toString().indexOf(".") != -1) {
                    if (dest!!.length - dest.toString()
                            .indexOf(".") > 2
                    ) {
                        // Input inserted within the last three positions is dropped. On "3.45", an
                        // insertion at index 4 (4 - 4 = 0) or index 2 (4 - 2 = 2) is rejected,
                        // while one at index 0 (4 - 0 = 4) is kept.
                        return if (dest.length - dstart < 3) {
                            ""
                        } else null
                    }
                }
                // Returning null keeps the typed source unchanged.
                return null
            }
        }
        etMoney.setFilters(f)
        findViewById<ClearWriteEditText>(R.id.etMoney).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    // Until the rate loads, edits leave the button in whatever state it already
                    // had.
                    if (null == withDrawRate) {
                        return
                    }
                    try {
                        // amounts are handled in cents
                        val amountInCents = BigDecimal(s.toString()).multiply(BigDecimal(100)).toInt()
                        val amountCent = amountInCents.toFloat().toDouble()
                        // The rate is applied first and truncated, then the fixed fee is
                        // subtracted. With 10000 cents, rate 0.006 and fixed 200: afterRate is
                        // 9940, expectReceived is 9740 and fee is 260.
                        val afterRate = (amountCent * (1 - withDrawRate!!.rate )).toInt()
                        val expectReceived = afterRate - withDrawRate!!.fixed
                        val fee = amountInCents - expectReceived
                        val ratePercent = (100 * withDrawRate!!.rate)
                        val fixedYuan = (withDrawRate!!.fixed / 100)
                        // The button is enabled only when min <= amount <= balance, all in cents.
                        // A balance that is not an integer string throws NumberFormatException,
                        // which the catch below absorbs by disabling the button.
                        if (amountInCents >= withDrawRate!!.min && amountInCents <= myWalletInfo.balance.toInt()) {
                            val withDrawRateTip =
                                findViewById<TextView>(R.id.withDrawRateTip)
                            // The fee is shown in yuan, so 260 cents is shown as 2.6.
                            withDrawRateTip.text = String.format(
                                Locale.CHINA,
                                this@WithdrawActivity.getString(R.string.with_draw_fill),
                                fee  / 100f, ratePercent.toFloat(), fixedYuan.toFloat()
                            )
                            val btButton = findViewById<Button>(R.id.btnSure)
                            // 100.toFloat() makes this a float division, so 9740 is shown as 97.4.
                            btButton.text = String.format(
                                this@WithdrawActivity.getString(R.string.seal_with_draw_sure),
                                expectReceived / 100.toFloat()
                            )
                                findViewById<Button>(R.id.btnSure).isEnabled =
                                true
                        } else if (amountInCents < withDrawRate!!.min) {
                            // Below the minimum, the tip and the label are reset to zero rather
                            // than showing the computed values.
                            val withDrawRateTip =
                                findViewById<TextView>(R.id.withDrawRateTip)
                            withDrawRateTip.text = String.format(
                                Locale.CHINA,
                                this@WithdrawActivity.getString(R.string.with_draw_fill),
                                0.0, ratePercent, fixedYuan.toFloat()
                            )
                            val btButton = findViewById<Button>(R.id.btnSure)
                            btButton.text = String.format(
                                this@WithdrawActivity.getString(R.string.seal_with_draw_sure),
                                0.0
                            )
                            findViewById<Button>(R.id.btnSure).isEnabled =
                                false
                        } else if (amountInCents > myWalletInfo.balance.toInt()) {
                            // Above the balance, the computed fee and the amount received are
                            // still shown, but the button stays disabled.
                            val withDrawRateTip =
                                findViewById<TextView>(R.id.withDrawRateTip)
                            withDrawRateTip.text = String.format(
                                Locale.CHINA,
                                this@WithdrawActivity.getString(R.string.with_draw_fill),
                                fee / 100f, ratePercent.toFloat(), fixedYuan.toFloat()
                            )
                            val btButton = findViewById<Button>(R.id.btnSure)
                            btButton.text = String.format(
                                this@WithdrawActivity.getString(R.string.seal_with_draw_sure),
                                expectReceived / 100.toFloat()
                            )
                            findViewById<Button>(R.id.btnSure).isEnabled =
                                false
                        } else {
                            findViewById<Button>(R.id.btnSure).isEnabled =
                                false
                        }
                    } catch (e: NumberFormatException) {
                        // Text that is not a number, such as a lone ".", can't be withdrawn.
                        findViewById<Button>(R.id.btnSure).isEnabled = false
                    }
                } else {
                    // Cleared text can't be withdrawn either.
                    findViewById<Button>(R.id.btnSure).isEnabled = false
                }
            }
        })
        // Recomputes the cents and the expected amount received with the same formula as the
        // watcher. It relies on the watcher having enabled the button only after a successful
        // parse with the rate loaded.
        findViewById<Button>(R.id.btnSure).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val sureWithdrawMoney =
                        findViewById<ClearWriteEditText>(R.id.etMoney).getText().toString()
                    val sureWithdrawCents = BigDecimal(sureWithdrawMoney).multiply(BigDecimal(100))
                        .toInt()
                    val amountCent = sureWithdrawCents.toFloat().toDouble()
                    val afterRate = (amountCent * (1 - withDrawRate!!.rate )).toInt()
                    val expectReceived = afterRate - withDrawRate!!.fixed
                    // The loading dialog stays up until the order-creation observer sees SUCCESS
                    // or ERROR.
                    showLoadingDialog("")
                    val walletPay = WalletPay.getInstance()
                    walletPay.init(this@WithdrawActivity)
                    walletPay.setIsRandomKeyboard(false)
                    // The callback is registered before the order is created, so it is already in
                    // place when evoke runs.
                    walletPay.setWalletPayCallback(object :WalletPay.WalletPayCallback{
                        override fun callback(authType: String?, resultCode: String?, resultMsg: String?) {
                            // "PROCESS" is treated the same as "SUCCESS". Any other code shows
                            // resultMsg, and a null message shows as "null" because of the string
                            // concatenation.
                            when(resultCode){
                                "SUCCESS", "PROCESS" ->{
                                    val builder = ConfirmDialog.Builder()
                                    builder.setTitle(R.string.withdraw_success)
                                    builder.setMessage("预计20分钟内到账\n到账后会有脉友小助手通知\n可在余额或账单明细查看")
                                    // The dialog can't be dismissed with back. Only the positive
                                    // button finishes the screen; the negative one does nothing.
                                    builder.setCancelable(false)
                                    builder.setCanceledOnTouchOutside(true)
                                    builder.setButtonListener(object :ConfirmDialog.ButtonListener{
                                        override fun onNegativeClick(
                                            view: View?,
                                            extras: Bundle?
                                        ) {
                                        }

                                        override fun onPositiveClick(
                                            view: View?,
                                            extras: Bundle?
                                        ) {
                                            finish()
                                        }
                                    })
                                    val dialog = builder.build()
                                    dialog.show(supportFragmentManager, null)
                                }
                                else ->{
                                    ToastUtils.showToast(""+ resultMsg)
                                }
                            }
                        }

                    })

                    // Both amounts are sent as cent strings, for example "10000" and "9740".
                    payCenterModel.getWithDrawCreate(userId, ""+ sureWithdrawCents, ""+ expectReceived).observe(this@WithdrawActivity, object : Observer<Resource<RechargeOrder?>>{
                        // Guards against a repeat SUCCESS emission so evoke runs at most once per
                        // confirm click. ERROR does not set the flag, so a later SUCCESS can still
                        // evoke.
                        var createResponse = false
                        override fun onChanged(resource: Resource<RechargeOrder?>) {
                            if (createResponse) {
                                return
                            }
                            val status = resource.status
                            if (status == Status.SUCCESS) {
                                // Passes the snapshot wallet's merchantId and id along with the
                                // new order's token, using the name of the WITHHOLDING auth type.
                                walletPay.evoke(myWalletInfo.merchantId, myWalletInfo.id, resource.data!!.token, AuthType.WITHHOLDING.name)
                                this@WithdrawActivity.dismissLoadingDialog()
                                createResponse = true
                            } else if (status == Status.ERROR) {
                                ToastUtils.showToast(resource.message)
                                this@WithdrawActivity.dismissLoadingDialog()
                            }
                        }
                    })
                }
            })
    }
}
