/*
 * Base activity that injects itself with Dagger, locks portrait orientation, and drives a progress
 * dialog and an error dialog from two PublishSubjects that any code holding the activity can emit
 * into. Back presses are routed through a third subject. Its subscriber, added in onStart,
 * performs the real back navigation. All three subscriptions are bound through AutoDispose to the
 * activity's lifecycle scope.
 */
package com.galvirix.littlebee.core

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.galvirix.littlebee.core.libs.extensions.observeForUI
import com.galvirix.littlebee.core.libs.extensions.scopeProvider
import com.galvirix.littlebee.core.widget.ErrorDialogFragment
import com.galvirix.littlebee.core.widget.ProgressDialog
import com.galvirix.littlebee.service.apiservice.ErrorEnvelope
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

abstract class BaseActivity : AppCompatActivity(), HasSupportFragmentInjector {
    @Inject lateinit var supportFragmentInjector: DispatchingAndroidInjector<Fragment>

    private val scopeProvider by scopeProvider()
    private val back = PublishSubject.create<Boolean>()
    private val progress = PublishSubject.create<Boolean>()
    private val error = PublishSubject.create<Throwable>()

    private val progressDialog by lazy { ProgressDialog(this) }
    private val messageDialog by lazy { ErrorDialogFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected fields are set before the superclass
        // restores state. Any exception it throws is caught in injectThis and ignored, and
        // onCreate continues.
        injectThis()
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        progress.observeForUI()
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { showIn: Boolean ->
                    with(progressDialog) {
                        if(showIn)
                            show()
                        else
                            dismiss()
                    }
                }

        // Each error first dismisses any showing progress. It is then converted with
        // ErrorEnvelope.fromThrowable and shown in the single lazily built ErrorDialogFragment.
        error.observeForUI()
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { error ->
                    dismissProgress()
                    val error = ErrorEnvelope.fromThrowable(error)
                    messageDialog.show(supportFragmentManager, error)
                }
    }

    private fun injectThis() {
        with(this) {
            try {
                AndroidInjection.inject(this)
            } catch (e: Exception) {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Hides the action bar and inflates the layout without a parent. The resulting View goes to
     * the setContentView(View) overload, so this override is not re-entered.
     */
    override fun setContentView(layoutResID: Int) {
        supportActionBar?.hide()
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null))
    }

    override fun onStart() {
        super.onStart()
        // A back press made before this subscription exists reaches a subject with no observers
        // and is dropped.
        back.observeForUI()
                .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe{
            goBack()
        }
    }

    /**
     * Routed through back() so subclasses can override it. The actual navigation happens only in
     * goBack.
     */
    override fun onBackPressed() {
        back()
    }

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return supportFragmentInjector
    }

    open fun back() {
        back.onNext(true)
    }

    private fun goBack() {
        // Calls super directly, because calling onBackPressed here would loop back through back().
        super.onBackPressed()
    }

    protected fun scope(): LifecycleScopeProvider<Lifecycle.Event> = scopeProvider

    fun showProgress() = progress.onNext(true)
    fun dismissProgress() = progress.onNext(false)
    /**
     * Returns the subject itself, so callers can both observe it and emit into it.
     */
    fun progress() : PublishSubject<Boolean> = progress
    fun error() : PublishSubject<Throwable> = error
    fun error(throwable: Throwable) = error.onNext(throwable)

    companion object {
        // Runs once when the class is loaded, enabling AppCompat vector drawables from resources.
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

}
