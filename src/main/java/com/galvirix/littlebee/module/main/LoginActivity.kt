/*
 * Login screen for a mobile number and an SMS code that sends text input and button taps to
 * LoginViewModel and renders its outputs. The inputs are mobile, smsCode, requestSMSCode and
 * login. The outputs drive whether the buttons are enabled, the SMS countdown label, the success
 * toast and the move to MainActivity. Two local flags are shared by the enabled-state and
 * countdown subscriptions, so the SMS button stays off while either one says no. Each subscription
 * is bound with autoDisposable(scope()), which disposes it when that scope ends.
 */
package com.galvirix.littlebee.module.main

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.galvirix.littlebee.R
import com.galvirix.littlebee.core.BaseActivity
import com.galvirix.littlebee.core.libs.extensions.ifDebug
import com.galvirix.littlebee.core.libs.extensions.observeForUI
import com.galvirix.littlebee.core.libs.extensions.periodClick
import com.galvirix.littlebee.core.libs.extensions.requestFocusWithShowSoftInput
import com.galvirix.littlebee.core.libs.extensions.toast
import com.galvirix.littlebee.core.libs.extensions.viewModels
import com.galvirix.littlebee.core.widget.AppToolbar
import com.uber.autodispose.autoDisposable

import javax.inject.Inject

class LoginActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model is created lazily through the injected factory, so viewModelFactory must be
     * injected before the first access in onCreate.
     */
    private val viewModel: LoginViewModel.ViewModel by viewModels { viewModelFactory }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        findViewById<AppToolbar>(R.id.toolbar).setTitle("登录").hideBackButton()

        // Error and progress streams are passed to the handlers that BaseActivity provides through
        // error() and progress().
        viewModel.error().autoDisposable(scope()).subscribe(error())
        viewModel.progress().autoDisposable(scope()).subscribe(progress())

        // Both flags are captured by the subscriptions below. The SMS button is enabled only when
        // mobileValid is true and counting is false, whichever stream emitted last.
        var mobileValid = false
        var counting = false

        viewModel.outputs.requestSMSCodeButtonIsEnabled().autoDisposable(scope())
            .subscribe {
                mobileValid = it
                findViewById<TextView>(R.id.buttonRequestSMS).isEnabled = it && !counting
            }
        viewModel.outputs.loginButtonIsEnabled().autoDisposable(scope())
            .subscribe { findViewById<Button>(R.id.buttonLogin).isEnabled = it }

        viewModel.outputs.requestSMSCodeSuccess()
            .observeForUI()
            .autoDisposable(scope()).subscribe {
                findViewById<EditText>(R.id.textSmsCode).requestFocus()
                toast("短信验证码发送成功，请注意查收")
            }

        // For example, a counter of 42 disables the button and shows "42s". A counter of 0 shows
        // the default label and enables the button if mobileValid is true.
        viewModel.outputs.smsRequestCounter().observeForUI().autoDisposable(scope()).subscribe {
            findViewById<TextView>(R.id.buttonRequestSMS).apply {
                // A counter of 0 means the countdown is over and the button follows the last
                // requestSMSCodeButtonIsEnabled value. Any other value keeps the button
                // disabled, overriding what requestSMSCodeButtonIsEnabled last set.
                counting = !(it != null && it == 0L)
                isEnabled = !counting && mobileValid
            }

            findViewById<TextView>(R.id.buttonRequestSMS).apply {
                text = if (it != null && it == 0L) {
                    "获取验证码"
                } else {
                    "${it}s"
                }
            }
        }

        viewModel.outputs.loginSuccess().observeForUI().autoDisposable(scope()).subscribe {
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TASK combined with NEW_TASK removes the existing task, including this login
            // screen, so MainActivity starts as the root of a fresh task.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }

        findViewById<EditText>(R.id.textMobile).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each edit sends the whole current text to the view model, not only the changed
            // range.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.inputs.mobile(s.toString())
            }
        })

        findViewById<EditText>(R.id.textMobile).requestFocusWithShowSoftInput()

        findViewById<EditText>(R.id.textSmsCode).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.inputs.smsCode(s.toString())
            }
        })

        // Taps only trigger the request; the countdown and the success feedback come back through
        // the subscribed outputs above.
        findViewById<TextView>(R.id.buttonRequestSMS).periodClick {
            viewModel.inputs.requestSMSCode()
        }

        findViewById<Button>(R.id.buttonLogin).periodClick { viewModel.inputs.login() }

        // This runs after the mobile watcher is attached, so the preset number goes through
        // onTextChanged into viewModel.inputs.mobile just as typed input would.
        ifDebug {
            findViewById<EditText>(R.id.textMobile).setText("13000000000")
        }
    }
}
