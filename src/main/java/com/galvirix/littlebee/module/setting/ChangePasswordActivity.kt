/*
 * Validates the three password fields when Submit is clicked and shows the first failed check as a
 * toast. If all checks pass, it encrypts the old and new passwords with a key derived from the
 * saved user's mobile and posts them to the server. On success the current user is logged out and
 * the login screen opens in a new, cleared task. Request errors go to error(), and the
 * subscription is tied to scope() so it is disposed with the screen.
 */
package com.galvirix.littlebee.module.setting

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.galvirix.littlebee.R
import com.galvirix.littlebee.core.BaseActivity
import com.galvirix.littlebee.core.libs.CurrentUser
import com.galvirix.littlebee.core.libs.extensions.periodClick
import com.galvirix.littlebee.core.libs.extensions.pipeErrorsTo
import com.galvirix.littlebee.core.libs.extensions.toast
import com.galvirix.littlebee.core.widget.AppToolbar
import com.galvirix.littlebee.module.main.LoginActivity
import com.galvirix.littlebee.service.Client
import com.galvirix.littlebee.service.RxjavaHelper
import com.galvirix.littlebee.util.AesUtils
import com.galvirix.littlebee.util.SharedPreferencesHelper
import com.uber.autodispose.autoDisposable
import javax.inject.Inject

class ChangePasswordActivity : BaseActivity() {

    @Inject
    lateinit var currentUser: CurrentUser

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_change_password)
        findViewById<AppToolbar>(R.id.toolbar).setTitle("修改密码")

        findViewById<Button>(R.id.buttonSubmit).periodClick {
            // Each field is trimmed, so input made only of spaces counts as empty and fails the
            // checks below.
            val oldPassword = findViewById<EditText>(R.id.textOldPassword).text.toString().trim()
            val newPassword = findViewById<EditText>(R.id.textNewPassword).text.toString().trim()
            val confirmPassword = findViewById<EditText>(R.id.textConfirmPassword).text.toString().trim()
            // The forgotten-password flow's checks, in its order
            val refusal = when {
                oldPassword.isEmpty() -> "原密码不能为空"
                newPassword.isEmpty() -> "新密码不能为空"
                confirmPassword.isEmpty() -> "确认新密码不能为空"
                newPassword != confirmPassword -> "新密码与确认新密码不相同，请重新确认"
                // The length checks run before the pattern check so that a password of the wrong
                // length gets its own message; for example "ab1" stops here with the
                // minimum-length message, although the pattern would also reject it.
                newPassword.length < 6 -> "密码最小长度为6位"
                newPassword.length > 30 -> "密码最大长度为30位"
                // The two lookaheads reject passwords made only of digits or only of letters, and
                // the character class requires 6 to 30 ASCII letters or digits: "123456" and
                // "abcdef" are refused, "abc12!" is refused, and "abc123" passes.
                !newPassword.matches(Regex("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,30}$")) -> "密码必须由数字和字母组成"
                else -> null
            }
            if (refusal != null) {
                toast(refusal)
            } else {
                changePassword(oldPassword, newPassword)
            }
        }
    }

    private fun changePassword(oldPassword: String, newPassword: String) {
        // Encrypted as login and the forgotten-password flow do: the key comes from the mobile
        val key = AesUtils.getMiddleKey(SharedPreferencesHelper.getUserInfoBean()?.mobile ?: "")
        val params = hashMapOf(
                "oldPassword" to AesUtils.encode(oldPassword, key),
                "newPassword" to AesUtils.encode(newPassword, key),
                "isEncryp" to "1")
        showProgress()
        Client.getInstance().apiService.changePassword(params)
                .compose(RxjavaHelper.observeOnMainThread())
                .pipeErrorsTo(error())
                .autoDisposable(scope())
                .subscribe {
            dismissProgress()
            // The user is cleared before login opens, and the two flags empty the task so that no
            // screen from the old session stays on the back stack.
            currentUser.logout()
            toast("修改成功，请重新登录")
            Intent(this, LoginActivity::class.java).let {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(it)
            }
        }
    }
}
