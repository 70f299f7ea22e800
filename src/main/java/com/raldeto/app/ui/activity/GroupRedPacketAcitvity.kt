/*
 * Runs the screen for sending a red packet to a group. It first needs a wallet id from stored
 * preferences, then observes user info, the group member list and group info. The member list
 * observer sets recipientUserId to every member's id, while the friend picker result sets
 * selectedUserIds, and the picked ids win when the order is created. On submit the amount and
 * count are checked and a red packet order is created. Its token goes to the WalletPay SDK once,
 * and that SDK's callback closes the screen on success or processing.
 */
package com.raldeto.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.fenretix.sdk.wepay.interfaces.WalletPay
import com.fenretix.sdk.wepay.net.bean.AuthType
import com.fenretix.sdk.wepay.utlis.ToastUtil
import com.raldeto.app.db.model.UserInfo
import com.raldeto.app.model.GroupMember
import com.raldeto.app.model.Resource
import com.raldeto.app.model.Status
import com.raldeto.app.model.wallet.RechargeOrder
import com.raldeto.app.utils.ToastUtils
import com.raldeto.app.viewmodel.GroupMemberListViewModel
import com.raldeto.app.viewmodel.PayCenterModel
import com.raldeto.app.viewmodel.UserInfoViewModel
import com.welmebex.service.sdk.R
import io.rong.callkit.util.SPUtils
import kotlinx.android.synthetic.main.activity_peak_red_packet.*
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.ArrayList
import app.net.WalletRepository

class GroupRedPacketAcitvity : BaseTitleActivity() {
    var userInfo: UserInfo? = null//create redpacket account
    var recipientUserId: String? = null//receive redpacket account
    private var groupMemberListViewModel: GroupMemberListViewModel? = null
    /**
     * Ids from the friend picker, each followed by a comma, e.g. "a,b,". It is null when the
     * picker returns no ids, and then the order goes to recipientUserId.
     */
    var selectedUserIds: String? = null
    var recipientGroupId: String? = null
    /**
     * Set by the member list observer and used only to turn picked ids into names. While it is
     * null the name field is filled with an empty string.
     */
    var groupMembers: List<GroupMember>? = null
    /**
     * Default greeting, kept unless the message field has text when the button is pressed.
     */
    var redPacketMessage = "恭喜发财，大吉大利"
    private val selectFriendsRequestCode = 1000

    /**
     * Acts only on the picker's result with RESULT_OK. A null intent is ignored, so the earlier
     * selection and name text stay as they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        if (requestCode == selectFriendsRequestCode && resultCode == Activity.RESULT_OK) {
            val ids: ArrayList<String>? = data.getStringArrayListExtra("id_list")
            if (ids.isNullOrEmpty()) {
                selectedUserIds = null
            } else {
                val builder = StringBuilder()
                val builderName = StringBuilder()
                // Each picked id is appended with a trailing comma. Its name is added only if a
                // loaded member has that exact userId, so unmatched ids add an id but no name.
                ids.forEach { id ->
                    builder.append(id).append(",")
                    groupMembers?.forEach {
                        if (id == it.userId) {
                            builderName.append(it.name).append(",")
                        }
                    }
                }
                selectedUserIds = builder.toString()
                if (!TextUtils.isEmpty(selectedUserIds)) {
                    et_peak_people.setText(builderName.toString())
                } else {
                    et_peak_people.setText("群内所有人")
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_peak_red_packet)
        setStatusBarColor(R.color.red_packet_status_bar)
        getTitleBar().setTitle("发红包")
        getTitleBar().setTitleColor(R.color.white)
        getTitleBar().setBackIcon(R.drawable.jrmf_b_top_back, 100)
        recipientUserId = intent.getStringExtra("canRecUser")
        recipientGroupId = intent.getStringExtra("canRecGroup")
        // The factory takes the group id from the intent, so the member list and group info below
        // belong to that group.
        groupMemberListViewModel = ViewModelProviders.of(this, GroupMemberListViewModel.Factory(this.application, recipientGroupId)).get(GroupMemberListViewModel::class.java)
        val model = ViewModelProviders.of(this).get(PayCenterModel::class.java)
        val repository = WalletRepository(this)
        val userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel::class.java)

        // The wallet id is read from stored preferences. Without one the wallet-opening screen is
        // started and this screen is finished, with nothing more set up.
        val walletId = SPUtils.get(this, "wallet_id", "").toString()
        if (TextUtils.isEmpty(walletId)) {
            startActivity(Intent(this, OpenWalletActivity::class.java))
            finish()
            return
        }
        // Looked up before any observer is set and used only when the payment is evoked, for its
        // merchantId and id.
        val walletInfo = repository.getWalletById(walletId)

        // Until this delivers data, userInfo stays null, and an order created earlier is sent with
        // null creator id, name and portrait.
        userInfoViewModel.userInfo.observe(this@GroupRedPacketAcitvity, Observer<Resource<UserInfo>> { userInfoResource ->
            if (userInfoResource.data != null) {
                userInfo = userInfoResource.data
            }
        })
        // Replaces the canRecUser extra with all member ids joined by commas, skipping empty ids,
        // e.g. members u1 and u2 give "u1,u2,". Each successful emission overwrites it again.
        groupMemberListViewModel?.groupMemberList?.observe(this, Observer { data ->
            if (data.status == Status.SUCCESS) {
                val builder = java.lang.StringBuilder()
                groupMembers = data.data
                groupMembers!!.forEach {
                    if (!TextUtils.isEmpty(it.userId)) {
                        builder.append(it.userId).append(",")
                    }
                }
                recipientUserId = builder.toString()
            }
        })
        groupMemberListViewModel?.groupInfo?.observe(this, Observer { groupInfo ->
            groupInfo.data?.apply {
                // Any data shows the member count, and an ERROR status also shows its message, so
                // both can happen for one emission.
                tv_group_member_num.text = "群人数${this.memberCount}人"
            }
            if (groupInfo.status == Status.ERROR) {
                ToastUtils.showToast(groupInfo.message)
            }
        })
        et_peak_amount.filters = arrayOf(object : InputFilter {
            // Returning null keeps the typed text and returning "" drops it. This filter stops a
            // third decimal digit.
            override fun filter(source: CharSequence?, start: Int, end: Int, destinationSpanned: Spanned?, dstart: Int, dend: Int): CharSequence? {
                // A "." typed into an empty field is rewritten as "0.", with the cursor placed
                // after the dot. The value is written with setText and the source is not dropped.
                if (source.toString() == "." && dstart == 0 && dend == 0) {
                    et_peak_amount.setText("0$source" + destinationSpanned)
                    et_peak_amount.setSelection(2)
                }
                if (destinationSpanned.toString().indexOf(".") != -1) {
                    // The check runs only when at least two digits already follow the dot, e.g.
                    // "1.23" gives 4 - 1 = 3 > 2. An insert at dstart 2 or later (4 - dstart < 3)
                    // is then rejected, while an insert before the dot at dstart 1 or 0 is
                    // allowed.
                    if (destinationSpanned!!.length - destinationSpanned.toString().indexOf(".") > 2) {
                        if (destinationSpanned.length - dstart < 3) {
                            return ""
                        }
                    }
                }
                return null
            }

        })
        et_peak_amount.addTextChangedListener(object : TextWatcher {
            // The preview always shows two decimals, e.g. "5.5" shows "5.50". Unparsable text,
            // such as a lone ".", turns the button off and shows 0.00.
            override fun afterTextChanged(editable: Editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    btn_putin.isEnabled = false
                    tv_amount_for_show.text = "0.00"
                } else {
                    try {
                        btn_putin.isEnabled = true
                        val initAmount = editable.toString()
                        val amount = BigDecimal(initAmount)
                        val format = DecimalFormat("0.00")
                        val money = format.format(amount)
                        tv_amount_for_show.text = "$money"

                    } catch (e: NumberFormatException) {
                        btn_putin.isEnabled = false
                        tv_amount_for_show.text = "0.00"
                    }

                }

            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        // Opens the friend picker for this group. The result comes back through onActivityResult
        // with selectFriendsRequestCode.
        ll_peak_people_layout.setOnClickListener { v ->
            val intent = Intent(this, SelectRedPacketFriendsActivity::class.java)
            intent.putExtra("target_id", recipientGroupId)
            this@GroupRedPacketAcitvity.startActivityForResult(intent, selectFriendsRequestCode)
        }
        btn_putin.setOnClickListener(View.OnClickListener {
            // A missing recipient or group closes the whole screen after the toast, not just this
            // click.
            if (TextUtils.isEmpty(recipientUserId)) {
                ToastUtils.showToast("请选择接收对象")
                finish()
                return@OnClickListener
            }
            if (TextUtils.isEmpty(recipientGroupId)) {
                ToastUtils.showToast("请选择接收群组")
                finish()
                return@OnClickListener
            }
            if (!TextUtils.isEmpty(et_peak_message.text.toString())) {
                redPacketMessage = et_peak_message.text.toString()
            }
            if (TextUtils.isEmpty(et_peak_amount.text.toString())) {
                ToastUtils.showToast("请输入红包金额")
                return@OnClickListener
            }
            val amountText = et_peak_amount.text.toString()
            // Text that is not a number becomes zero, so it fails the check below.
            var money = amountText.toBigDecimalOrNull() ?: BigDecimal.ZERO
            // The amount is sent in cents, e.g. "1.50" becomes 150. Anything below one cent is
            // rejected, as is text that is not a number.
            money = money.multiply(BigDecimal(100))
            val total = money.toInt()
            if (total < 1) {
                ToastUtils.showToast("请输入正确的金额")
                return@OnClickListener
            }
            val countText = et_peak_num.text.toString()
            if (TextUtils.isEmpty(countText)) {
                ToastUtils.showToast("请输入红包数量")
                return@OnClickListener
            } else if (countText.toInt() == 0) {
                ToastUtils.showToast("请输入红包数量")
                return@OnClickListener
            }
            // Only a SUCCESS or ERROR emission of the order closes this dialog. It stays up while
            // other statuses arrive.
            showLoadingDialog("")
            val walletPay = WalletPay.getInstance()
            walletPay.init(this)
            walletPay.setIsRandomKeyboard(false)
            // Payment is limited to the balance for the REDPACKET type.
            walletPay.setOnlySupportBalance(true, arrayListOf("REDPACKET"))
            // SUCCESS and PROCESS both close the screen, and any other status only shows the
            // message. The callback is replaced on every button press.
            walletPay.setWalletPayCallback { authType, status, message ->
                when (status) {
                    "SUCCESS", "PROCESS" -> {
                        finish()
                    }
                    else -> {
                        ToastUtil.showToast(this@GroupRedPacketAcitvity.applicationContext, "" + message)
                    }
                }
            }
            // A fresh flag and a fresh LiveData are made for each press. The flag guards only
            // repeat emissions of this one order.
            var isComplete = false
            model.getRedPacketCreate(userInfo?.id,
                    userInfo?.name,
                    userInfo?.portraitUri, if (!TextUtils.isEmpty(selectedUserIds)) selectedUserIds else recipientUserId,
                    recipientGroupId,
                    total.toString(), "group",
                    countText,
                    redPacketMessage).observe(this@GroupRedPacketAcitvity, Observer<Resource<RechargeOrder>> {
                // the payment is started only once per order
                if (isComplete) {
                    return@Observer
                }
                when (it?.status) {
                    Status.SUCCESS -> {
                        // The order token and the stored wallet's merchant id and wallet id start
                        // the payment. Setting the flag afterwards means later emissions of this
                        // order are ignored.
                        walletPay.evoke(walletInfo.merchantId, walletInfo.id,
                                it.data!!.token, AuthType.REDPACKET.name)
                        isComplete = true
                        dismissLoadingDialog()
                    }
                    // An error leaves the flag unset, so a later SUCCESS emission on the same
                    // LiveData would still start the payment.
                    Status.ERROR -> {
                        ToastUtils.showToast(it.message)
                        dismissLoadingDialog()
                    }

                    else -> {}
                }

            })


        })
    }

}
