/*
 * Screen that prints the installed version name and runs checkVersion once on creation and again
 * on each button press. checkVersion shows a progress indicator and calls the version endpoint. It
 * then compares the installed name with the server's on the main thread. Subscription is tied to
 * the activity's scope through autoDisposable, so a response that arrives after the screen closes
 * is not handled.
 */
package com.galvirix.littlebee.module.setting

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.galvirix.littlebee.R
import com.galvirix.littlebee.core.BaseActivity
import com.galvirix.littlebee.core.libs.extensions.periodClick
import com.galvirix.littlebee.core.libs.extensions.pipeErrorsTo
import com.galvirix.littlebee.core.libs.extensions.toast
import com.galvirix.littlebee.core.widget.AppToolbar
import com.galvirix.littlebee.service.Client
import com.galvirix.littlebee.service.RxjavaHelper
import com.galvirix.littlebee.util.AppUtilHelper
import com.galvirix.littlebee.util.DownloadApkHelper
import com.galvirix.littlebee.util.VersionUtils
import com.uber.autodispose.autoDisposable

/**
 * Shows the installed version and asks the server for the latest one, on opening and on the check
 * button: a newer one opens the download dialog, as on the welcome screen.
 */
class AppVersionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_app_version)
        findViewById<AppToolbar>(R.id.toolbar).setTitle("版本信息")
        findViewById<TextView>(R.id.textVersion).text = "当前版本：" + AppUtilHelper.getVersionName(this)

        findViewById<Button>(R.id.buttonCheckVersion).periodClick {
            checkVersion()
        }
        checkVersion()
    }

    private fun checkVersion() {
        // dismissProgress runs inside the subscribe block, so it is reached only when a response
        // arrives. Failures go to error() instead.
        showProgress()
        Client.getInstance().apiService.checkVersion()
                .compose(RxjavaHelper.observeOnMainThread())
                .pipeErrorsTo(error())
                .autoDisposable(scope())
                .subscribe { response ->
                    dismissProgress()
                    // A response with null data returns early, leaving no dialog and no toast.
                    val data = response.data ?: return@subscribe
                    // Only the value 1 from compareVersions opens the download dialog. Every other
                    // result shows the up-to-date toast.
                    if (VersionUtils.compareVersions(AppUtilHelper.getVersionName(this), data.version) == 1) {
                        DownloadApkHelper(this, data).showDownLoadAlertDialog()
                    } else {
                        toast("当前已是最新版本")
                    }
                }
    }
}
