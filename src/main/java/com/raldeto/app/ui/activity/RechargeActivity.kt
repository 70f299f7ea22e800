/*
 * Shows the wallet balance and takes a recharge amount, either typed or picked from preset
 * amounts, then starts a wallet recharge payment. onCreate sets up observers. When the wallet
 * cache emits, the wallet whose id is saved in preferences is looked up, its balance is shown and
 * merchantId is kept. When the user cache emits, userId is kept. Pressing the confirm button runs
 * RechargeClickListener. It checks the amount, registers a WalletPay callback and requests a
 * recharge order from PayCenterModel. When the order returns a token, it evokes the payment with
 * merchantId, the wallet id and that token, so both observers must have filled their fields before
 * the press.
 */
package com.raldeto.app.ui.activity

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import com.fenretix.sdk.wepay.interfaces.WalletPay
import com.fenretix.sdk.wepay.net.bean.AuthType
import com.fenretix.sdk.wepay.net.bean.AuthTypeName
import com.fenretix.sdk.wepay.utlis.LogUtil
import com.alvolix.selectmoney.AmountsSelectionLayout
import com.raldeto.app.R
import com.raldeto.app.db.model.WalletInfo
import com.raldeto.app.model.Resource
import com.raldeto.app.model.Status
import com.raldeto.app.model.wallet.RechargeOrder
import com.raldeto.app.ui.dialog.ConfirmDialog
import com.raldeto.app.ui.widget.ClearWriteEditText
import com.raldeto.app.utils.ToastUtils
import com.raldeto.app.viewmodel.LoginViewModel
import com.raldeto.app.viewmodel.PayCenterModel
import io.rong.callkit.util.SPUtils
import app.net.WalletRepository
import java.math.BigDecimal
import java.text.DecimalFormat

class RechargeActivity : BaseTitleActivity() {
    /**
     * Set from the token of each successful recharge-order response in RechargeClickListener, then
     * passed to WalletPay.evoke.
     */
    var token: String? = null
    var userId: String? = null
    /**
     * Filled only when the wallet cache emits with a non-empty walletId; read with !! when the
     * payment is evoked.
     */
    var merchantId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar.setTitle(R.string.set_recharge)
        setContentView(R.layout.activity_recharge)
        // A preset choice is written into the amount field as a whole number, so it goes through
        // the same input filter and range checks as typed text.
        findViewById<AmountsSelectionLayout>(R.id.seletMoney).setOnSelectionLister { money: Int ->
            findViewById<ClearWriteEditText>(R.id.etMoney).setText(money.toString())
        }

        val repository = WalletRepository(this)
        val payCenterModel: PayCenterModel = PayCenterModel(application)
        val loginModel: LoginViewModel = LoginViewModel(application)
        // Falls back to an empty string when no wallet id is saved; the balance view and
        // merchantId are then never set by the observer below.
        val walletId = SPUtils.get(this, "wallet_id", "").toString()
        // The emitted value is ignored; each emission only triggers a fresh lookup of the stored
        // wallet through repository.
        payCenterModel.lastLoginWalletCache.observe(this, object : Observer<WalletInfo?> {
            override fun onChanged(value: WalletInfo?) {
                if (!TextUtils.isEmpty(walletId)) {
                    val walletInfo: WalletInfo = repository.getWalletById(walletId)
                    findViewById<TextView>(R.id.mineMoney).text = walletInfo.balance
                    merchantId = walletInfo.merchantId
                        // Example: a stored balance of "12345" is divided by 100 to give 123.45
                        // and shown as "123.45"; an empty balance shows "--".
                        if (TextUtils.isEmpty(walletInfo.balance)) {
                            findViewById<TextView>(R.id.mineMoney).text = "--"
                        } else {
                            // balance is stored in cents
                            findViewById<TextView>(R.id.mineMoney).text = "" +
                                    DecimalFormat("0.00").format(
                                        BigDecimal(walletInfo.balance)
                                            .divide(
                                                BigDecimal(100)
                                            )
                                    )
                        }

                }
            }
        })
        // If this live data is null, no observer is added and userId stays null for the order
        // request.
        val userCacheListLiveData = loginModel.lastLoginUserCache
        userCacheListLiveData?.observe(this,
            { info ->
                userId = info?.id
            })
        val editText = findViewById<ClearWriteEditText>(R.id.etMoney)
        editText.filters = arrayOf<InputFilter>(object : InputFilter {
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {

                // Typing "." at the very start rewrites the field to "0." followed by the existing
                // text and puts the cursor after "0.".
                if (source.toString() == "." && dstart == 0 && dend == 0) {
                    //判断第一位是否为“.”
                    findViewById<ClearWriteEditText>(R.id.etMoney).setText("0" + source + dest)
                    findViewById<ClearWriteEditText>(R.id.etMoney).setSelection(2)
                }
                // allow at most two digits after the decimal point
                if (dest.toString().indexOf(".")!=-1){
                    // Example with dest "12.34": the dot is at index 2 and 5 - 2 = 3 > 2.
                    // Inserting at dstart 3, 4 or 5 leaves fewer than 3 characters after the
                    // cursor, so "" drops the input. Inserting at dstart 2, before the dot, is
                    // allowed.
                    if (dest?.length!!-dest.toString().indexOf(".") > 2&&dest.length-dstart<3) {
                        return ""
                    }
                }

                // Returning null keeps the typed characters unchanged.
                return null
            }
        })

        val btnSure = findViewById<Button>(R.id.btnSure)
        // walletId is captured here once; the listener reads userId, merchantId and the field text
        // from the activity only at click time.
        btnSure.setOnClickListener(RechargeClickListener(this,payCenterModel,walletId))


    }

    fun setRequestId(requestId: String?) {
    }

    private class RechargeClickListener(private val activity: RechargeActivity,private val payCenterModel: PayCenterModel,private val walletId: String):View.OnClickListener{
        override fun onClick(v: View?) {
            val etMoney = activity.findViewById<ClearWriteEditText>(R.id.etMoney)
            if (etMoney.text.toString().length < 1) {
                ToastUtils.showToast("请输入充值金额")
                return
            }
            // Valid amounts are 10 to 3000 inclusive. The empty-text check above runs first, so
            // BigDecimal never sees an empty string here; text that is not a number, such as a
            // lone ".", counts as 0 and is refused below.
            if ((activity.findViewById<ClearWriteEditText>(R.id.etMoney).text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO).toDouble()>3000){
                ToastUtils.showToast("充值金额不得超过3000.00元")
                val tip = activity.findViewById<TextView>(R.id.tip)
                tip.text="充值金额不得超过3000.00元"
                return
            }
            if ((activity.findViewById<ClearWriteEditText>(R.id.etMoney).text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO).toDouble()<10){
                ToastUtils.showToast("充值金额不得小于10.00元")
                val tip = activity.findViewById<TextView>(R.id.tip)
                tip.text="充值金额不得小于10.00元"
                return
            }

            // Dismissed on an order error, on a non-accepted wallet callback, or after the evoke
            // step below.
            activity.showLoadingDialog("")
            val startTime = System.currentTimeMillis()
            val walletPay = WalletPay.getInstance()
            walletPay.init(activity)
            walletPay.setIsRandomKeyboard(false)
            // The callback is registered on every click before the order is requested, so it is in
            // place when evoke runs.
            walletPay.setWalletPayCallback(object : WalletPay.WalletPayCallback {
                override fun callback(authType: String?, status: String?, msg: String?) {
                    // SUCCESS and PROCESS both count as accepted and open a non-cancelable dialog
                    // whose positive button closes this screen. Any other status toasts msg, which
                    // shows "null" when msg is null.
                    if (status != null && (status == "SUCCESS" || status == "PROCESS")) {
                        val builder = ConfirmDialog.Builder()
                        builder.setTitle(R.string.recharge_request_success)
                        builder.setMessage(
                                "预计20分钟内到账\n" +
                                        "到账后会有星河助理通知\n" +
                                        "可在余额或账单明细查看"
                            )
                        builder.setCancelable(false)
                        builder.setShowCloseButton(true)
                        builder.setButtonListener(object : ConfirmDialog.ButtonListener {
                                override fun onNegativeClick(view: View?, data: Bundle?) {
                                }

                                override fun onPositiveClick(view: View?, data: Bundle?) {
                                    activity.finish()
                                }
                            })
                        builder.build().show(activity.supportFragmentManager, null)
                    } else {
                        ToastUtils.showToast("" + msg)
                        activity.dismissLoadingDialog()
                    }
                }
            })
                // The amount goes to the server in cents as a whole number: "12.34" becomes
                // "1234". The evoked flag makes sure only the first SUCCESS starts the wallet
                // payment.
                var evoked = false
            (payCenterModel.getPayWalletRecharge(
                activity.userId,
                "" + BigDecimal(activity.findViewById<ClearWriteEditText>(R.id.etMoney).text.toString()).multiply(BigDecimal(100)).toInt()
            ))?.observe(
                activity) { resource: Resource<RechargeOrder?> ->
                val status = resource.status
                // requestId and token are refreshed on every SUCCESS emission, even after the
                // payment was already evoked.
                if (status == Status.SUCCESS) {
                    //设置请求业务对应id
                    activity.setRequestId((resource.data?.requestId))
                    activity.token = (resource.data?.token)
                    if (evoked) {
                        return@observe
                    }
                    LogUtil.e(
                        AuthTypeName.valueOf(AuthType.RECHARGE.name).code + "的业务预下单的总时间:" + (System.currentTimeMillis() - startTime)
                    )
                    // With an empty token nothing is evoked, but the loading dialog is still
                    // dismissed and evoked is set, so later emissions will not evoke either.
                    if (!TextUtils.isEmpty(activity.token)) {

                            walletPay.evoke(
                                activity.merchantId!!,
                                walletId,
                                activity.token!!,
                                AuthType.RECHARGE.name
                            )

                    }
                    activity.dismissLoadingDialog()
                    evoked = true
                } else if (status == Status.ERROR) {
                    ToastUtils.showToast(resource.message)
                    activity.dismissLoadingDialog()
                }
            }
        }

    }



    override fun onDestroy() {
        super.onDestroy()
    }

}
