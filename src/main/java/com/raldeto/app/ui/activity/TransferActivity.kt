/*
 * Lets the user send money to another user whose id, name and avatar arrive as intent extras
 * written by start. A money field is limited to two decimals, and the transfer button is enabled
 * only while it holds at least one fen. A click goes to TransferClickListener, which converts yuan
 * to fen, asks PayCenterModel to create a transfer order, stores the returned requestId on the
 * activity and evokes WalletPay with the wallet id saved in SPUtils. The WalletPay callback then
 * opens TransferStatusActivity with that requestId and amount, or shows the message.
 */
package com.raldeto.app.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.fenretix.sdk.wepay.interfaces.WalletPay
import com.fenretix.sdk.wepay.net.bean.AuthType
import com.fenretix.sdk.wepay.utlis.LogUtil
import com.raldeto.app.R
import com.raldeto.app.db.model.WalletInfo
import com.raldeto.app.model.Status
import com.raldeto.app.utils.ImageLoader
import com.raldeto.app.utils.ToastUtils
import com.raldeto.app.viewmodel.LoginViewModel
import com.raldeto.app.viewmodel.PayCenterModel
import io.rong.callkit.util.SPUtils
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_transfer.*
import app.net.AccountHelper
import app.net.DateUtils
import app.net.WalletRepository

class TransferActivity : BaseTitleActivity() {
    var payCenterModel: PayCenterModel? = null

    var userId: String? = null
    var userName: String? = null
    private var userHeader: String? = null
    var amount: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.getTitleBar().setTitle("转账")
        setContentView(R.layout.activity_transfer)
        with(application) {
            payCenterModel = PayCenterModel(this)
        }
        val walletRepository = WalletRepository(this)
        val loginViewModel = LoginViewModel(application)
        userId = intent.getStringExtra(recUserIdKey)
        userName = intent.getStringExtra(recUserNameKey)
        userHeader = intent.getStringExtra(recUserHeaderKey)
        ImageLoader.loadImage(userHeader, iv_header)
        tv_name.text = userName

        //获取钱包信息
        val walletId = SPUtils.get(this, "wallet_id", "").toString()
        // May be null when no wallet is stored under walletId (which defaults to an empty string);
        // the click listener checks this before paying.
        val walletInfo = walletRepository.getWalletById(walletId)

        // Typing "." into an empty field rewrites it as "0." with the caret after it. Once the
        // text has two decimals, insertions after the point are rejected by returning "". For
        // example, with "1.23", dstart 4 gives 4-4=0 < 3 and is rejected, while dstart 0 gives 4 ≥
        // 3 and is kept (null keeps the input).
        et_trans_money.filters = arrayOf(
            InputFilter { source: CharSequence?, _: Int, _: Int, dest: Spanned?, dstart: Int, dend: Int ->
                if ((source.toString() == ".") && dstart == 0 && dend == 0) {
                    et_trans_money.setText("0$source$dest")
                    et_trans_money.setSelection(2)
                }
                return@InputFilter if ((dest.toString().indexOf(".") != -1)) {
                    if (dest?.length!! - dest.toString().indexOf(".") > 2) {
                        if (dest?.length!! - dstart < 3) "" else null
                    } else null
                } else null
            }
        )
        et_trans_money.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // Amounts are compared in fen: "0.01" gives 1 and enables the button, and "0.005"
                // gives 0.5, truncated to 0, and disables it. Text that BigDecimal cannot parse,
                // such as ".", is caught and leaves the button as it was.
                override fun afterTextChanged(s: Editable) {
                    if (s.trim().isNotEmpty()) {
                        try {
                            //检查是否至少1分,小于的话转账按钮置灰
                            val amountFen = (BigDecimal(s.toString()).multiply(BigDecimal(100)).toInt())
                            if (amountFen < 1) {
                                btn_trans_account.isEnabled = false
                            } else {
                                btn_trans_account.isEnabled = true
                            }
                        } catch (e: NumberFormatException) {

                        }
                    } else {
                        btn_trans_account.isEnabled = false
                    }
                }
            }
        )

        // The same WalletPay instance is configured here, given the result callback and handed to
        // the click listener, which calls evoke on it. TRANSFER is the only entry in the list
        // passed to setOnlySupportBalance.
        var pay: WalletPay = WalletPay.getInstance()
        pay.init(this)
        pay.setIsRandomKeyboard(false)
        var transferList = ArrayList<String>()
        transferList.add(AuthType.TRANSFER.name)
        pay.setOnlySupportBalance(true, transferList)
        pay.setWalletPayCallback(object : WalletPay.WalletPayCallback {
            override fun callback(authType: String?, status: String?, message: String?) {
                LogUtil.e("status:" + status)
                // Both SUCCESS and PROCESS lead to the status screen. requestId and amount were
                // set by the click listener before evoke, so they describe the order that was just
                // paid.
                if ("SUCCESS" == status || "PROCESS" == status) {
                    TransferStatusActivity.start(
                        this@TransferActivity, userId, userName,
                        AccountHelper.getInstance().getCurrentUserId(), DateUtils.getCurrentDateTime(), "3", requestId, amount, "")
                    finish()
                } else {
                    ToastUtils.showToast(message)

                }
            }
        })
        btn_trans_account.setOnClickListener(TransferClickListener(this, pay, walletInfo, walletId))
    }

    // The order id of the transfer being paid, kept for the status screen.
    private var requestId: String? = null

    fun setRequestId(data: String?) {
        requestId = data
    }

    companion object {
        val recUserIdKey: String = "recUserId"
        val recUserNameKey: String = "recUserName"
        val recUserHeaderKey: String = "recUserHeader"
        /**
         * The parameter order is userId, userHeader, userName, which differs from the order of the
         * extras. Callers must pass the avatar second.
         */
        fun start(context: Context, userId: String?, userHeader: String?, userName: String?) {
            val intent = Intent(context, TransferActivity::class.java)
            intent.putExtra(recUserIdKey, userId)
            intent.putExtra(recUserNameKey, userName)
            intent.putExtra(recUserHeaderKey, userHeader)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the activity so it can read the money field and write amount and requestId back into
     * it. Each click creates a new order LiveData and a new observer.
     */
    private class TransferClickListener(activity: TransferActivity, pay: WalletPay, info: WalletInfo?, walletId: String) : View.OnClickListener {
        private val activity: TransferActivity = activity
        private val pay: WalletPay = pay
        private val info: WalletInfo? = info
        private val walletId: String = walletId
        override fun onClick(v: View) {
            with(v) {
                // Without a stored wallet for the saved id there is nothing to pay from.
                if (info == null) {
                    ToastUtils.showToast(R.string.error_wallet_not_found)
                    return
                }
                val amountStr = activity.et_trans_money.text.toString()
                //将金额（元）乘以100转化为分（以分为单位的整型）
                val amountFen = (BigDecimal(amountStr).multiply(BigDecimal(100)).toInt())
                activity.amount=amountFen.toString()
                // Set only after evoke, so later emissions of this LiveData are ignored and the
                // SDK is evoked at most once for this click.
                var hasCallDialog = false
                activity.showLoadingDialog("")
                val transferCreateLiveData = activity.payCenterModel?.getTransferCreate(AccountHelper.getInstance().getCurrentUserId(), activity.userId, amountFen.toString())
                transferCreateLiveData?.observe(activity, Observer {
                    if (hasCallDialog) return@Observer
                    when (it.status) {

                        Status.SUCCESS -> {
                            // Must happen before evoke, because the WalletPay callback reads
                            // requestId when it opens the status screen.
                            activity.setRequestId(it.data?.requestId)
                            // Needs the stored wallet's merchantId, and a token in the response.
                            pay.evoke(info!!.merchantId!!, walletId, it.data!!.token, AuthType.TRANSFER.name)
                            activity.dismissLoadingDialog()
                            hasCallDialog = true
                        }
                        // hasCallDialog stays false here, so a later SUCCESS emission from the
                        // same LiveData would still evoke payment.
                        Status.ERROR -> {
                            ToastUtils.showToast(it.message)
                            activity.dismissLoadingDialog()

                        }
                        Status.LOADING -> {

                        }
                    }
                })

            }
        }

    }
}
