package com.galvirix.littlebee.module.setting

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.galvirix.littlebee.R
import com.galvirix.littlebee.core.BaseActivity
import com.galvirix.littlebee.core.libs.CurrentUser
import com.galvirix.littlebee.core.libs.extensions.periodClick
import com.galvirix.littlebee.core.libs.extensions.toast
import com.galvirix.littlebee.core.widget.AppToolbar
import com.galvirix.littlebee.module.main.LoginActivity
import javax.inject.Inject

class ChangePasswordActivity : BaseActivity() {

    /**
     * Must be injected before the submit click runs. Reading an unset lateinit throws.
     */
    @Inject
    lateinit var currentUser: CurrentUser

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_change_password)
        findViewById<AppToolbar>(R.id.toolbar).setTitle("修改密码")

        findViewById<Button>(R.id.buttonSubmit).periodClick {
            // Logout comes before the login screen starts. NEW_TASK with CLEAR_TASK then wipes the
            // whole task, so Back cannot return to screens of the ended session.
            currentUser.logout()
            toast("修改成功，请重新登录")
            Intent(this, LoginActivity::class.java).let {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(it)
            }
        }
    }
}
