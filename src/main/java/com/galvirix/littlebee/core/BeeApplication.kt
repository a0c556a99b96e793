/*
 * Application class that builds the Dagger component, installs multidex and stores itself for
 * static context access. In onCreate it also sets up logging of RxJava errors, shared preferences
 * and crash reporting.
 */
package com.galvirix.littlebee.core

import android.content.Context
import android.os.Process

import androidx.multidex.MultiDex

import com.galvirix.littlebee.core.dagger.ApplicationComponent
import com.galvirix.littlebee.core.dagger.DaggerApplicationComponent
import com.galvirix.littlebee.util.AppUtilHelper
import com.galvirix.littlebee.util.SharedPreferencesHelper
import com.tencent.bugly.crashreport.CrashReport

import dagger.android.support.DaggerApplication

import io.reactivex.plugins.RxJavaPlugins

import timber.log.Timber

open class BeeApplication : DaggerApplication() {
    companion object {
        var mAppContext: BeeApplication? = null

        /**
         * Throws NullPointerException if read before onCreate has stored the instance.
         */
        val context: Context
            get() = mAppContext!!
    }

    /**
     * Built during construction, so the component exists before DaggerApplication asks for it.
     */
    private val applicationInjector: ApplicationComponent = DaggerApplicationComponent.builder().application(this).build()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        mAppContext = this
        // Routes errors that RxJava cannot deliver to the log, instead of its default of
        // rethrowing them.
        RxJavaPlugins.setErrorHandler { throwable -> Timber.e(throwable) }

        SharedPreferencesHelper.initSharedPreferences(this);
        initBugly()
    }

    private fun initBugly() {
        val context = applicationContext
        // 获取当前包名
        val packageName = context.packageName
        // 获取当前进程名
        val processName = AppUtilHelper.getProcessName(Process.myPid())
        // 设置是否为上报进程
        val strategy = CrashReport.UserStrategy(context)
        // Uploads crash reports only from the main process, whose name equals the package name, or
        // when the process name could not be read.
        strategy.isUploadProcess = processName == null || processName == packageName
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy)
    }

    override fun applicationInjector(): ApplicationComponent {
        return applicationInjector
    }

}
