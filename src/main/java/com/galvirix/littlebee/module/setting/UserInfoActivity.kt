package com.galvirix.littlebee.module.setting

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.galvirix.littlebee.R
import com.galvirix.littlebee.core.BaseActivity
import com.galvirix.littlebee.core.libs.CurrentUser
import com.galvirix.littlebee.core.libs.extensions.ifDebug
import com.galvirix.littlebee.core.libs.extensions.periodClick
import com.galvirix.littlebee.core.widget.AppToolbar
import com.galvirix.littlebee.module.main.LoginActivity
import com.galvirix.littlebee.service.Client
import com.galvirix.littlebee.service.RxjavaHelper
import com.galvirix.littlebee.util.SharedPreferencesHelper
import com.uber.autodispose.autoDisposable
import javax.inject.Inject

class UserInfoActivity : BaseActivity() {

    /**
     * Must be injected before the logout click runs. Otherwise the lateinit read throws.
     */
    @Inject
    lateinit var currentUser: CurrentUser

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_userinfo)
        findViewById<AppToolbar>(R.id.toolbar).setTitle("个人信息")

        // The saved session (both versions share it), read as the main version saves it
        val user = SharedPreferencesHelper.getUserInfoBean()
        val store = SharedPreferencesHelper.getUserStoreBean()
        findViewById<TextView>(R.id.textUserMobile).text = "手机号：" + (user?.mobile ?: "")
        findViewById<TextView>(R.id.textStoreCode).text = "门店号：" + (store?.code ?: "")
        findViewById<TextView>(R.id.textStoreName).text = "门店名称：" + (store?.name ?: "")

        // The server ends the session first (its answer is not waited on for errors), then the
        // user is cleared and login opens in a fresh task, leaving no screen of this session on
        // the back stack. No toast is shown here.
        findViewById<Button>(R.id.buttonLogout).periodClick {
            showProgress()
            Client.getInstance().apiService.userOut(hashMapOf("mobile" to (user?.mobile ?: "")))
                    .compose(RxjavaHelper.observeOnMainThread())
                    .autoDisposable(scope())
                    .subscribe({ logout() }, { logout() })
        }

        // Sample profile data shown in debug builds only
        ifDebug {
            // These are fixed literals, the same on every launch, and are not read from
            // currentUser.
            findViewById<TextView>(R.id.textUserMobile)
                    .setText("手机号：10000000000")
            findViewById<TextView>(R.id.textUserDepartment)
                    .setText("部门：超市事业部")
            findViewById<TextView>(R.id.textUserRole)
                    .setText("角色：经理")
            findViewById<TextView>(R.id.textStoreCode)
                    .setText("门店号：2899")
            findViewById<TextView>(R.id.textStoreName)
                    .setText("门店名称：示例门店")
        }
    }

    private fun logout() {
        dismissProgress()
        currentUser.logout()
        Intent(this, LoginActivity::class.java).let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(it)
        }
    }
}
