/*
 * Runs a two-step wallet opening flow. The first screen asks the user to accept the linked
 * agreements, and only once its checkbox is ticked does showRealNameAuth reveal a name and ID
 * form. Two text watchers keep the submit button enabled only while both fields hold text.
 * Submitting waits for the cached last-login user, sends its phone number and the two entered
 * values to PayCenterModel, and then either opens PayCenterActivity or shows the returned message.
 */
package com.raldeto.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.raldeto.app.model.Status
import com.raldeto.app.ui.widget.ClearWriteEditText
import com.raldeto.app.utils.ToastUtils
import com.raldeto.app.viewmodel.LoginViewModel
import com.raldeto.app.viewmodel.PayCenterModel
import com.welmebex.service.sdk.R

class OpenWalletActivity : BaseTitleActivity() {

    /**
     * Both view models are nullable and set in onCreate, so every use goes through safe calls.
     */
    private var payCenterModel: PayCenterModel? = null
    private var loginViewModel: LoginViewModel? = null

    /**
     * Hides the agreement container and shows the title bar, reusing the same content view rather
     * than starting a new screen.
     */
    fun showRealNameAuth() {
        findViewById<ConstraintLayout>(R.id.chekSure).visibility = View.GONE
        titleBar.visibility = View.VISIBLE
        titleBar.setTitle("实名认证")
        titleBar.setBackgroundColor(resources.getColor(R.color.white))

        val name: ClearWriteEditText = findViewById(R.id.cle_username);
        val id: ClearWriteEditText = findViewById(R.id.cle_password);
        val button = findViewById<Button>(R.id.button_okay)

        // Each watcher holds the other field, so whichever field changes can check both; typing
        // into the name while the ID is empty keeps the button disabled.
        name.addTextChangedListener(NameFieldWatcher(id, button))
        id.addTextChangedListener(IdFieldWatcher(name, button));

        button.setOnClickListener {
            showLoadingDialog("")

            // The wallet request starts only once the login cache emits a user; a null user passes
            // a null phone number.
            loginViewModel?.lastLoginUserCache?.observe(this@OpenWalletActivity, Observer {
                payCenterModel?.getPayWalletCreate(name.text.toString(), id.text.toString(), it?.phoneNumber)?.observe(this@OpenWalletActivity,
                        Observer {
                            // LOADING updates are skipped so the dialog stays up until a final
                            // status arrives.
                            if (it.status == Status.LOADING) return@Observer

                            dismissLoadingDialog()

                            if (it.status == Status.SUCCESS) {
                                startActivity(Intent(this@OpenWalletActivity, PayCenterActivity::class.java))
                                ToastUtils.showToast("开通成功")
                                // Finishing after starting PayCenterActivity removes this screen
                                // from the back stack.
                                finish()
                            } else {
                                ToastUtils.showToast(it.message)
                            }

                        })
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        payCenterModel = ViewModelProviders.of(this).get(PayCenterModel::class.java)
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)

        // The title bar stays hidden on the agreement step and is shown only by showRealNameAuth.
        titleBar.visibility = View.GONE
        setContentView(R.layout.activity_open_wallet)

        findViewById<TextView>(R.id.close).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.yhxy).setOnClickListener {
            WebViewActivity.start(this, "用户服务协议","https://merchant.5upay.com/webox/agreement/serviceAgreement.html");
        }
        findViewById<TextView>(R.id.yszc).setOnClickListener {
            WebViewActivity.start(this, "隐私政策", "https://merchant.5upay.com/webox/agreement/privacyPolicy.html");
        }

        findViewById<Button>(R.id.button).setOnClickListener {
            // If the box is not ticked, the form is never shown and only a toast appears.
            if(findViewById<CheckBox>(R.id.checkBox).isChecked) {
                showRealNameAuth()
            }else{
                ToastUtils.showToast("请勾选同意协议")
            }
        }
    }

    class   NameFieldWatcher(private val idText : ClearWriteEditText, private val button: Button): TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
        /**
         * s is the new text of the field this watcher is attached to, so it is checked directly,
         * while the other field's text is read from its view.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            if(idText.text.toString().length > 0 && s.length > 0){
                button.isEnabled = true
            }else{
                button.isEnabled = false
            }
        }
    }

    class IdFieldWatcher(private val nameText : ClearWriteEditText, private val button: Button): TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
        /**
         * Works like NameFieldWatcher with the two fields' roles swapped.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            if(nameText.text.toString().length > 0 && s.length > 0){
                button.isEnabled = true
            }else{
                button.isEnabled = false
            }
        }
    }
}
