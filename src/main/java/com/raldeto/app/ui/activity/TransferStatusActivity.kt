/*
 * Shows the state of one money transfer between two chat users and lets the receiving user accept
 * it or send it back. The launcher puts the transfer's values into Intent extras, and onCreate
 * reads them back into fields. If no receiver id came along, onCreate first asks PayCenterModel
 * for the transfer. A numeric status, together with whether the logged-in user is the receiver,
 * then picks one of the show methods. Each show method sets the icon, texts, visibility of the
 * same views and the button handlers, so any one can redraw the screen over another; the accept
 * and return actions call PayCenterModel again and redraw through showReceived or showRefunded on
 * success.
 */
package com.raldeto.app.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.raldeto.app.R
import com.raldeto.app.model.Status
import com.raldeto.app.ui.dialog.ConfirmDialog
import com.raldeto.app.viewmodel.PayCenterModel
import app.net.IMManager
import io.rong.callkit.util.SPUtils

class TransferStatusActivity : BaseTitleActivity() {

    /**
     * Extra keys shared by both launch methods and onCreate; the stored key strings are used as
     * spelled, so any other code reading these extras must use these constants rather than
     * retyping the strings.
     */
    companion object Launcher {
        val recUserIdKey = "recUserId"
        val recUserNameKey = "recUserName"
        val sendUserNameKey = "sendUserName"
        val sendTimeKey = "sendTime"
        val recStatusKey = "recStatus"
        val orderIdKey = "orderId"
        val recAmountKey = "recAcoumt"
        val transferSendMsgIdKey = "transferSendMsgId"

        /**
         * Full launch: carries the receiver id and a status string, so onCreate can pick the
         * screen without a server round trip. recStatus must be an integer string such as "0" or
         * "-2", because onCreate parses it with toInt.
         */
        fun start(context: Context, recUserId: String?, recUserName: String?, sendUserName: String?, sendTime: String?,
                  recStatus: String?, orderId: String?, recAmount: String?, msgId: String?) {
            val intent = Intent(context, TransferStatusActivity::class.java)
            intent.putExtra(recUserIdKey, recUserId)
            intent.putExtra(recUserNameKey, recUserName)
            intent.putExtra(sendUserNameKey, sendUserName)
            intent.putExtra(sendTimeKey, sendTime)
            intent.putExtra(recStatusKey, recStatus)
            intent.putExtra(orderIdKey, orderId)
            intent.putExtra(recAmountKey, recAmount)
            intent.putExtra(transferSendMsgIdKey, msgId)
            context.startActivity(intent)
        }

        /**
         * Short launch: it sends no receiver id, status or send time, so onCreate always takes the
         * query branch and gets those values from getTransferQuery.
         */
        fun startSimple(context: Context, recUserName: String?, sendUserName: String?, recAmount: String?, orderId: String?, msgId: String?) {
            val intent = Intent(context, TransferStatusActivity::class.java)
            intent.putExtra(recUserNameKey, recUserName)
            intent.putExtra(sendUserNameKey, sendUserName)
            intent.putExtra(recAmountKey, recAmount)
            intent.putExtra(orderIdKey, orderId)
            intent.putExtra(transferSendMsgIdKey, msgId)
            context.startActivity(intent)
        }
    }


    /**
     * Receiver's user id; compared with IMManager's current user id to tell receiver from sender.
     * It is replaced from the query result when it did not arrive in the Intent.
     */
    var recUserId: String? = null
    /**
     * Message id of the chat message that carried the transfer; used as the key in every
     * SPUtils.put call and passed to the confirm and return requests.
     */
    var transferSendMsgId : String? = null
        private set
    private var recUserName: String? = null
    var sendUserName: String? = null
        private set
    /**
     * Full label shown in tvTransTime, built as the prefix plus the send time; the query result
     * overwrites it.
     */
    var transferTimeText: String? = null
    /**
     * Amount as a string in the smallest unit; every show method divides it by 100 for display.
     */
    var amount: String? = null
        private set
    var orderId: String? = null
        private set
    /**
     * Transfer state code: 0 waiting, 1 received, 2 refunded, 3 pending, -2 expired, matching the
     * branches in onCreate. It stays null when no status extra was given.
     */
    var status: Int? = null

    /**
     * Created once in onCreate; every request in this screen goes through this instance.
     */
    var viewModel: PayCenterModel? = null
        private set


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transfer_status)
        setStatusBarColor(com.welmebex.service.sdk.R.color.windowBackground)
        viewModel = PayCenterModel(application)
        recUserId = intent.getStringExtra(recUserIdKey)
        recUserName = intent.getStringExtra(recUserNameKey)
        sendUserName = intent.getStringExtra(sendUserNameKey)
        // Prefix and raw extra are joined into one string, so the show methods only copy it into
        // tvTransTime.
        transferTimeText = "转账时间：${intent.getStringExtra(sendTimeKey)}"
        // A missing extra leaves status null, which matches no branch below; "3", for example,
        // becomes 3.
        status = intent.getStringExtra(recStatusKey)?.let { it.toInt() }
        orderId = intent.getStringExtra(orderIdKey)
        amount = intent.getStringExtra(recAmountKey)
        transferSendMsgId = intent.getStringExtra(transferSendMsgIdKey)

        // The presence of a receiver id decides the path: with one, the Intent values are trusted
        // as they are; without one, as from startSimple, the server is asked first.
        if (recUserId.isNullOrEmpty()) {
            // The query is keyed by current user, order id and amount; observing with this
            // activity as owner ties the callback to the activity's lifecycle.
            viewModel?.getTransferQuery(IMManager.getInstance().userId, orderId, amount)
                ?.observe(this, Observer {
                    when (it.status) {
                        Status.SUCCESS -> {
                            // A success without data ends the callback and leaves the layout's
                            // default views on screen.
                            val data = it.data ?: return@Observer
                            // Server values replace the Intent ones, so the status, role check and
                            // time label below use the server's view of the transfer.
                            status = data.status.toInt()
                            recUserId = data.recUserId
                            transferTimeText = "转账时间：${data.sendTime}"
                            // 根据状态更新UI
                            SPUtils.put(this@TransferStatusActivity, transferSendMsgId, status)
                            // Once the code has been handed to SPUtils.put under the message id,
                            // the same table as the local branch picks the screen. For 0 and 1 the
                            // role decides: if recUserId equals the logged-in id, the receiver
                            // view is shown, otherwise the sender view.
                            when (status) {
                                0 -> {
                                    // 等待收款
                                    if (recUserId == IMManager.getInstance().userId) {
                                        // 操作用户是收款人
                                        showConfirmReceipt()
                                    }
                                    // 操作用户是付款人
                                    else {
                                        showWaitingConfirmSent()
                                    }
                                }
                                1 -> {
                                    // 已收款
                                    if (recUserId == IMManager.getInstance().userId) {
                                        // 操作用户是收款人
                                        showReceived()
                                    }
                                    else {
                                        // 操作用户是付款人
                                        showReceivedByOther()
                                    }
                                }
                                2 -> {
                                    // 已退还
                                    showRefunded()
                                }
                                3 ->{
                                    //待对方领取
                                    showPendingReceipt()
                                }
                                -2 -> {
                                    //已过期
                                    showExpired()
                                }
                            }
                        }
                        // Only error code -2 has a screen, the expired one; any other error or
                        // loading state changes nothing.
                        Status.ERROR -> {
                            if (it.code == -2) {
                                // 已过期
                                showExpired()
                                return@Observer
                            }
                        }
                        else -> {}
                    }
                })
        } else {
            // 根据状态更新UI
            SPUtils.put(this@TransferStatusActivity, transferSendMsgId, status)
            // Same dispatch as the query branch, but driven by Intent values. A status outside 0,
            // 1, 2, 3 and -2 (for example -1) or a null one shows no state screen.
            when (status) {
                0 -> {
                    // 等待收款
                    if (recUserId == IMManager.getInstance().userId) {
                        // 操作用户是收款人
                        showConfirmReceipt()
                    }
                    // 操作用户是付款人
                    else {
                        showWaitingConfirmSent()
                    }
                }
                1 -> {
                    // 已收款
                    if (recUserId == IMManager.getInstance().userId) {
                        // 操作用户是收款人
                        showReceived()
                    }
                    else {
                        // 操作用户是付款人
                        showReceivedByOther()
                    }
                }
                2 -> {
                    // 已退还
                    showRefunded()
                }
                3 ->{
                    //待对方领取
                    showPendingReceipt()
                }
                -2 -> {
                    //已过期
                    showExpired()
                }
            }
        }


    }

    /**
     * 过期
     */
    fun showExpired() {
        // 保存状态
        SPUtils.put(this, transferSendMsgId, -2)
        // Expired and refunded share the fail icon; the text in tvRecStatus is what tells them
        // apart.
        Glide.with(this).load(R.mipmap.icon_pay_status_fail)
                .into(findViewById<ImageView>(R.id.ivPayStatus))

        // 收款状态提示
        findViewById<TextView>(R.id.tvPayStatus).visibility = View.GONE
        // tvPayStatus is hidden here while tvRecStatus carries the state text; every show method
        // sets both, so switching screens leaves no stale view.
        findViewById<TextView>(R.id.tvRecStatus).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvRecStatus).text = "已过期"

        // Amount in the smallest unit becomes two decimals: "500" gives 5.00 and "12345" gives
        // 123.45. The formatting uses the device's default locale.
        val recAmount = java.lang.String.format("%.2f", amount!!.toFloat() / 100)
        findViewById<TextView>(R.id.tvRecMoney).text = recAmount
        findViewById<TextView>(R.id.tvRecMoney).visibility = View.VISIBLE

        // 退款提示
        findViewById<TextView>(R.id.tvRecTip).visibility = View.INVISIBLE
        // The tip text comes from an HTML string resource, so markup in it is rendered as styled
        // text.
        findViewById<TextView>(R.id.tvRecTip).text = Html.fromHtml(getString(R.string.transfer_return_tip_new))

        findViewById<Button>(R.id.btnRec).visibility = View.INVISIBLE
        findViewById<Button>(R.id.btnRec).text = "完成"
        findViewById<TextView>(R.id.tvNotRecTip).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvNotRec).visibility = View.INVISIBLE

        // 转账时间
        findViewById<TextView>(R.id.tvTransTime).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvTransTime).text = transferTimeText
        // 是否收款
        findViewById<TextView>(R.id.tvRecTime).visibility = View.INVISIBLE

        // Tapping the button only closes the screen; no request is made.
        findViewById<Button>(R.id.btnRec).setOnClickListener {
            finish()
        }
        // 退款提示中账户点击
        findViewById<TextView>(R.id.tvRecTip).setOnClickListener {
            // Tapping the tip opens PayCenterActivity on top of this screen.
            startActivity(Intent(this, PayCenterActivity::class.java))
        }
    }

    /**
     * 已退还
     */
    fun showRefunded() {
        // 保存状态
        SPUtils.put(this, transferSendMsgId, 2)
        // Same layout as showExpired except for the status text and the code 2 handed to
        // SPUtils.put; showConfirmReceipt's return flow calls this on success.
        Glide.with(this).load(R.mipmap.icon_pay_status_fail)
                .into(findViewById<ImageView>(R.id.ivPayStatus))

        // 收款状态提示
        findViewById<TextView>(R.id.tvPayStatus).visibility = View.GONE
        findViewById<TextView>(R.id.tvRecStatus).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvRecStatus).text = "已退还"

        val recAmount = java.lang.String.format("%.2f", amount!!.toFloat() / 100)
        findViewById<TextView>(R.id.tvRecMoney).text = recAmount
        findViewById<TextView>(R.id.tvRecMoney).visibility = View.VISIBLE

        // 退款提示
        findViewById<TextView>(R.id.tvRecTip).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvRecTip).text = Html.fromHtml(getString(R.string.transfer_return_tip_new))

        findViewById<Button>(R.id.btnRec).visibility = View.INVISIBLE
        findViewById<Button>(R.id.btnRec).text = "完成"
        findViewById<TextView>(R.id.tvNotRecTip).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvNotRec).visibility = View.INVISIBLE

        // 转账时间
        findViewById<TextView>(R.id.tvTransTime).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvTransTime).text = transferTimeText
        // 是否收款
        findViewById<TextView>(R.id.tvRecTime).visibility = View.INVISIBLE

        findViewById<Button>(R.id.btnRec).setOnClickListener {
            finish()
        }
        // 退款提示中账户点击
        findViewById<TextView>(R.id.tvRecTip).setOnClickListener {
            startActivity(Intent(this, PayCenterActivity::class.java))
        }
    }

    /**
     * 待对方领取
     */
    fun showPendingReceipt() {
        // Unlike the other screens, this one shows tvPayStatus and makes no SPUtils.put call; in
        // onCreate the code 3 is handed over before dispatch.
        Glide.with(this).load(R.mipmap.icon_pay_status_success)
                .into(findViewById<ImageView>(R.id.ivPayStatus))

        // 收款状态提示
        findViewById<TextView>(R.id.tvPayStatus).visibility = View.VISIBLE
        // The receiver's name comes from the Intent; the query never replaces it.
        findViewById<TextView>(R.id.tvRecStatus).text = "等待${recUserName}确认收款"
        findViewById<TextView>(R.id.tvRecStatus).visibility = View.VISIBLE

        val recAmount = java.lang.String.format("%.2f", amount!!.toFloat() / 100)
        findViewById<TextView>(R.id.tvRecMoney).text = recAmount
        findViewById<TextView>(R.id.tvRecMoney).visibility = View.VISIBLE

        // 退款提示
        findViewById<TextView>(R.id.tvRecTip).visibility = View.INVISIBLE

        findViewById<Button>(R.id.btnRec).visibility = View.INVISIBLE
        findViewById<Button>(R.id.btnRec).text = "完成"
        findViewById<TextView>(R.id.tvNotRecTip).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvNotRec).visibility = View.INVISIBLE

        // 转账时间
        findViewById<TextView>(R.id.tvTransTime).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvTransTime).text = transferTimeText
        // 是否收款
        findViewById<TextView>(R.id.tvRecTime).visibility = View.INVISIBLE

        // A tap closes the screen.
        findViewById<Button>(R.id.btnRec).setOnClickListener {
            finish()
        }
    }

    /**
     * 已领取
     */
    fun showReceivedByOther() {
        // 保存状态
        SPUtils.put(this, transferSendMsgId, 1)
        // Sender-side view of a received transfer: the success icon with the receiver's name in
        // the status text, and code 1 handed to SPUtils.put.
        Glide.with(this).load(R.mipmap.icon_pay_status_success)
                .into(findViewById<ImageView>(R.id.ivPayStatus))

        // 收款状态提示
        findViewById<TextView>(R.id.tvPayStatus).visibility = View.GONE
        findViewById<TextView>(R.id.tvRecStatus).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvRecStatus).text = "${recUserName}已收款"

        val recAmount = java.lang.String.format("%.2f", amount!!.toFloat() / 100)
        findViewById<TextView>(R.id.tvRecMoney).text = recAmount
        findViewById<TextView>(R.id.tvRecMoney).visibility = View.VISIBLE

        // 退款提示
        findViewById<TextView>(R.id.tvRecTip).visibility = View.INVISIBLE

        findViewById<Button>(R.id.btnRec).visibility = View.INVISIBLE
        findViewById<Button>(R.id.btnRec).text = "完成"
        findViewById<TextView>(R.id.tvNotRecTip).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvNotRec).visibility = View.INVISIBLE

        // 转账时间
        findViewById<TextView>(R.id.tvTransTime).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvTransTime).text = transferTimeText
        // 是否收款
        findViewById<TextView>(R.id.tvRecTime).visibility = View.INVISIBLE

        findViewById<Button>(R.id.btnRec).setOnClickListener {
            finish()
        }
    }

    /**
     * 已收款
     */
    fun showReceived() {
        // 保存状态
        SPUtils.put(this, transferSendMsgId, 1)
        // Receiver-side view of a received transfer; it is also the target after a successful
        // confirm, so it must hide the button and the return link that showConfirmReceipt showed.
        Glide.with(this).load(R.mipmap.icon_pay_status_success)
                .into(findViewById<ImageView>(R.id.ivPayStatus))

        // 收款状态提示
        findViewById<TextView>(R.id.tvPayStatus).visibility = View.GONE
        findViewById<TextView>(R.id.tvRecStatus).text = "已收款"
        findViewById<TextView>(R.id.tvRecStatus).visibility = View.VISIBLE

        val recAmount = java.lang.String.format("%.2f", amount!!.toFloat() / 100)
        findViewById<TextView>(R.id.tvRecMoney).text = recAmount
        // This is the only screen that makes the account tip visible.
        findViewById<TextView>(R.id.tvRecTip).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvRecMoney).visibility = View.VISIBLE

        // 收款提示
        findViewById<TextView>(R.id.tvRecTip).text = Html.fromHtml(getString(R.string.transfer_return_tip_new))

        findViewById<Button>(R.id.btnRec).visibility = View.INVISIBLE
        findViewById<Button>(R.id.btnRec).text = "完成"
        findViewById<TextView>(R.id.tvNotRecTip).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvNotRec).visibility = View.INVISIBLE

        // 转账时间
        findViewById<TextView>(R.id.tvTransTime).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvTransTime).text = transferTimeText
        // 是否收款
        findViewById<TextView>(R.id.tvRecTime).visibility = View.INVISIBLE

        findViewById<Button>(R.id.btnRec).setOnClickListener {
            finish()
        }
        // 收款提示中账户点击
        findViewById<TextView>(R.id.tvRecTip).setOnClickListener {
            startActivity(Intent(this, PayCenterActivity::class.java))
        }
    }

    /**
     * 付款人查看：等待收款人确认收款
     */
    fun showWaitingConfirmSent() {
        // Sender view while waiting; it has no action of its own and hands nothing to SPUtils.put
        // here.
        Glide.with(this).load(R.mipmap.icon_wait_receive)
                .into(findViewById<ImageView>(R.id.ivPayStatus))

        // 收款状态提示
        findViewById<TextView>(R.id.tvPayStatus).visibility = View.GONE
        findViewById<TextView>(R.id.tvRecStatus).text = "等待${recUserName}确认收款"
        findViewById<TextView>(R.id.tvRecStatus).visibility = View.VISIBLE

        findViewById<TextView>(R.id.tvRecMoney).visibility = View.VISIBLE
        val recAmount = java.lang.String.format("%.2f", amount!!.toFloat() / 100)
        findViewById<TextView>(R.id.tvRecMoney).text = recAmount

        findViewById<TextView>(R.id.tvRecTip).visibility = View.INVISIBLE

        findViewById<Button>(R.id.btnRec).visibility = View.INVISIBLE
        findViewById<Button>(R.id.btnRec).text = "完成"
        findViewById<TextView>(R.id.tvNotRecTip).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvNotRec).visibility = View.INVISIBLE

        // 转账时间
        findViewById<TextView>(R.id.tvTransTime).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvTransTime).text = transferTimeText
        // 是否收款
        findViewById<TextView>(R.id.tvRecTime).visibility = View.INVISIBLE

        findViewById<Button>(R.id.btnRec).setOnClickListener {
            finish()
        }
    }

    /**
     * 收款人查看：确认收款或退还
     */
    fun showConfirmReceipt() {
        // The receiver's waiting view is the only screen where btnRec and the return link are
        // visible and act on the transfer.
        Glide.with(this).load(R.mipmap.icon_wait_receive)
                .into(findViewById<ImageView>(R.id.ivPayStatus))

        // 收款状态提示
        findViewById<TextView>(R.id.tvPayStatus).visibility = View.GONE
        findViewById<TextView>(R.id.tvRecStatus).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvRecStatus).text = "等待确认收款"

        val recAmount = java.lang.String.format("%.2f", amount!!.toFloat() / 100)
        findViewById<TextView>(R.id.tvRecMoney).text = recAmount

        findViewById<TextView>(R.id.tvRecTip).visibility = View.INVISIBLE
        // The button turns into the accept action here; its listener replaces the finish listener
        // set by any earlier screen.
        findViewById<Button>(R.id.btnRec).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvRecMoney).visibility = View.VISIBLE
        findViewById<Button>(R.id.btnRec).text = "确认收款"
        findViewById<TextView>(R.id.tvNotRecTip).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvNotRec).visibility = View.VISIBLE

        // 转账时间
        findViewById<TextView>(R.id.tvTransTime).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvTransTime).text = transferTimeText
        // 是否收款
        findViewById<TextView>(R.id.tvRecTime).visibility = View.INVISIBLE

        findViewById<Button>(R.id.btnRec).setOnClickListener {
            // A tap sends a confirm request and attaches its own observer, tied to this activity's
            // lifecycle. The button stays disabled until the answer, so one transfer gets one
            // request at a time.
            it.isEnabled = false
            // Confirm takes user id, order id, amount and message id in that order. Each tap adds
            // a new observer, which is why the button is disabled until an answer arrives.
            viewModel?.getTransferConfirm(IMManager.getInstance().userId, orderId, amount, transferSendMsgId)
                    ?.observe(this, Observer { resource ->
                        when (resource.status) {
                            // Success redraws as showReceived, which hands code 1 to SPUtils.put
                            // and hides the button.
                            Status.SUCCESS -> {
                                // 更新UI
                                showReceived()
                            }
                            // On failure the server message replaces the status text. The button
                            // stays visible and is enabled again, so the user can retry.
                            Status.ERROR -> {
                                // 更新UI
                                findViewById<TextView>(R.id.tvRecStatus).text = resource.message
                                findViewById<Button>(R.id.btnRec).isEnabled = true
                            }
                            else -> {}
                        }
                    })
        }

        // 未收款
        findViewById<TextView>(R.id.tvNotRec).setOnClickListener {
            // Every tap on the return link builds a new dialog naming the sender.
            val builder = ConfirmDialog.Builder()
            builder.setMessage("是否退还${sendUserName}的转账")
            builder.setButtonListener(object : ConfirmDialog.ButtonListener {
                        // On confirm, the return request is sent; this call takes amount before
                        // orderId.
                        override fun onPositiveClick(v: View, bundle: Bundle?) {
                            // 调用接口
                            viewModel?.getTransferRefuseReceive(IMManager.getInstance().userId, amount, orderId, transferSendMsgId)
                                    ?.observe(this@TransferStatusActivity, Observer { resource ->
                                        when (resource.status) {
                                            // Only success redraws as showRefunded, which hands
                                            // code 2 to SPUtils.put; errors leave the waiting
                                            // screen unchanged with no message.
                                            Status.SUCCESS -> {
                                                //更改收款状态
                                                showRefunded()
                                            }
                                            else -> {}
                                        }
                                    })
                        }

                        // Declining makes no request and leaves the screen as it is.
                        override fun onNegativeClick(v: View, bundle: Bundle?) {
                        }
                    })
            // The dialog is shown through the fragment manager under the tag refuse_dialog.
            builder.build()
                    .show(supportFragmentManager, "refuse_dialog")
        }
    }
}
