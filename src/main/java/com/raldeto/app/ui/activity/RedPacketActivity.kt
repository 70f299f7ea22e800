/*
 * Sends a red packet from the user's wallet to one receiver named in the launching intent.
 * onCreate first checks for a receiver and a stored wallet id, then looks up the wallet and starts
 * observing the user's profile into userInfo. The amount field's filter limits decimals, and its
 * watcher keeps the yuan preview and the send button in step with the text. A send click converts
 * the amount to fen, sets up the WalletPay singleton and its callback, and asks PayCenterModel to
 * create the packet. On success it opens payment with the returned token.
 */
package com.raldeto.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.fenretix.sdk.wepay.interfaces.WalletPay
import com.fenretix.sdk.wepay.net.bean.AuthType
import com.fenretix.sdk.wepay.utlis.ToastUtil
import com.raldeto.app.R
import com.raldeto.app.db.model.UserInfo
import com.raldeto.app.model.Status
import com.raldeto.app.utils.ToastUtils
import com.raldeto.app.viewmodel.PayCenterModel
import com.raldeto.app.viewmodel.UserInfoViewModel
import io.rong.callkit.util.SPUtils
import kotlinx.android.synthetic.main.activity_provate_redpacket.*
import app.net.WalletRepository
import java.math.BigDecimal
import java.text.DecimalFormat

class RedPacketActivity : BaseTitleActivity() {


    /**
     * Filled by the user info observer; until it delivers, the sender id, name and portrait sent
     * on create are null.
     */
    var userInfo: UserInfo? = null
    var receiverId: String? = null
        private set
    /**
     * Default greeting, replaced on send by any non-empty text from et_message.
     */
    var blessing = "恭喜发财，大吉大利"

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_provate_redpacket)
        titleBar.setTitle("发红包")
        titleBar.setTitleColor(R.color.white)
        titleBar.setBackIcon(R.mipmap.back, 100)
        titleBackground = R.color.public_color
        // The single receiver of the packet, later passed twice to the create request.
        receiverId = intent.getStringExtra("canRecUser")
        if (TextUtils.isEmpty(receiverId)) {
            ToastUtils.showToast("请选择接收对象")
            finish()
        }

        val payCenterModel = ViewModelProviders.of(this).get(PayCenterModel::class.java)
        val walletRepository = WalletRepository(this)
        val userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel::class.java)
        // SPUtils.get returns a general object, so it is turned into a string before the empty
        // check. With no stored wallet the user is sent to open one, and nothing more is set up.
        val walletId = SPUtils.get(this, "wallet_id", "").toString()
        if (TextUtils.isEmpty(walletId)) {
            startActivity(Intent(this, OpenWalletActivity::class.java))
            finish()
            return
        }
        // Looked up once; the click handler uses its merchantId and id to open payment.
        val walletInfo = walletRepository.getWalletById(walletId)

        // Only non-null data replaces userInfo, so a later empty result keeps the last loaded
        // profile.
        userInfoViewModel.userInfo.observe(this, Observer {
            val data = it.data
            if (data != null) {
                userInfo = data
            }
        })

        // Keeps at most two decimal places and turns a leading "." into "0."
        et_amount.filters = arrayOf<InputFilter>(object : InputFilter {
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {

                if (source.toString().equals(".") && dstart == 0 && dend == 0) {
                    et_amount.setText("0" + source + dest)
                    et_amount.setSelection(2)
                }
                // Refuses typing into the decimal part once it already has two digits. For "1.23"
                // the dot is at 1 and 4 - 1 = 3 > 2; typing at the end (4 - 4 = 0 < 3) or right
                // after the dot (4 - 2 = 2 < 3) is refused, while typing at the start (4 - 0 = 4)
                // still edits the integer part.
                if (dest.toString().indexOf(".") != -1 && dest!!.length - dest.toString().indexOf(".") > 2
                        && dest?.length!! - dstart < 3) {
                    return ""
                }
                return null
            }

        })

        et_amount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // The preview always has two decimals, e.g. "5" shows 5.00 and "3.1" shows 3.10; the
            // button is enabled only while the text parses as a number.
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s.toString())) {
                    btn_putin.setEnabled(false)
                    tv_amount.text = "0.00"
                } else {
                    try {
                        //有效的数字
                        btn_putin.setEnabled(true)
                        tv_amount.text = "" + DecimalFormat("0.00").format(BigDecimal(s.toString()))
                    } catch (ignore: NumberFormatException) {
                        // Text that is not a number, such as a lone ".", can't be sent.
                        btn_putin.setEnabled(false)
                        tv_amount.text = "0.00"
                    }

                }
            }
        })
        btn_putin.setOnClickListener {
            //获取出入的信息
            if (TextUtils.isEmpty(et_message.text.toString())) {
            } else {
                // The message box is optional; an empty one keeps the current blessing.
                blessing = et_message.text.toString()
            }

            if (TextUtils.isEmpty(et_amount.text.toString())) {
                ToastUtils.showToast("请输入红包金额")
                return@setOnClickListener
            }
            val amountText = et_amount.text.toString()
            // Converts yuan to fen, e.g. "12.34" becomes 1234. intValue drops any fraction, so "0"
            // or "0.00" gives 0 and is rejected below, as is text that is not a number, such as ".",
            // and an amount of fen too large for an int, which intValue would wrap.
            val decimal = (amountText.toBigDecimalOrNull() ?: BigDecimal.ZERO).multiply(BigDecimal(100))
            val intValue = decimal.toInt()
            if (intValue < 1 || decimal > BigDecimal(Int.MAX_VALUE)) {
                ToastUtils.showToast("请输入正确的金额")
                return@setOnClickListener
            }
            // Dismissed by the create observer on SUCCESS or ERROR.
            showLoadingDialog("")
            // The singleton is set up again on every click: no random keyboard, and
            // setOnlySupportBalance gets true with a list holding only the REDPACKET type name.
            val walletPay = WalletPay.getInstance()
            walletPay.init(this)
            walletPay.setIsRandomKeyboard(false)
            val list = arrayListOf<String>()
            list.add(AuthType.REDPACKET.name)
            walletPay.setOnlySupportBalance(true, list)
            // SUCCESS and PROCESS both close the screen; every other state shows the SDK's message
            // and leaves the form open for another try.
            walletPay.setWalletPayCallback { authType, state, message ->
                when (state) {
                    "SUCCESS", "PROCESS" -> {
                        finish()
                    }
                    else -> {
                        ToastUtil.showToast(this.applicationContext, "${message}")
                    }
                }

            }
            // A fresh flag per click; once payment has been opened, later emissions from the same
            // create result are ignored, so one request opens payment at most once.
            var evoked = false
            // The amount goes as fen in string form, e.g. "1234" for 12.34.
            payCenterModel.getRedPacketCreate(userInfo?.id, userInfo?.name, userInfo?.portraitUri, receiverId, receiverId, "${intValue}", "persion", "1", "${blessing}").observe(this, Observer {
                if (evoked) {
                    return@Observer
                }
                when (it.status) {
                    Status.SUCCESS -> {
                        // The token from the create result ties the payment to the packet; a
                        // SUCCESS with no data throws here.
                        walletPay.evoke(walletInfo.merchantId, walletInfo.id, it.data!!.token, AuthType.REDPACKET.name)
                        dismissLoadingDialog()
                        evoked = true
                    }
                    Status.ERROR -> {
                        dismissLoadingDialog()
                        ToastUtils.showToast(it.message)
                    }
                    else -> {
                    }
                }

            })
        }
    }
}
