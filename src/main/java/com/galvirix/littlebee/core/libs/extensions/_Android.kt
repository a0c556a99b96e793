package com.galvirix.littlebee.core.libs.extensions

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galvirix.littlebee.BuildConfig
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.lifecycle.LifecycleScopeProvider

/**
 * Clicks closer than this to the last handled one are dropped, so a double tap acts once.
 */
private const val CLICK_PERIOD = 500L // ms

fun View.periodClick(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= CLICK_PERIOD) {
            lastClick = now
            action(it)
        }
    }
}

fun View.requestFocusWithShowSoftInput() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun Context.toast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Runs [action] in debug builds only.
 */
inline fun ifDebug(action: () -> Unit) {
    if (BuildConfig.DEBUG) action()
}

fun isDigitsOnly(text: CharSequence): Boolean = text.all { it in '0'..'9' }

/**
 * A scope that ends at the lifecycle event matching the one it was bound in (ON_CREATE to
 * ON_DESTROY, and so on); made on first use.
 */
fun LifecycleOwner.scopeProvider(): Lazy<LifecycleScopeProvider<Lifecycle.Event>> =
    lazy { AndroidLifecycleScopeProvider.from(this) }

/**
 * The activity's [VM], made by the factory on first use and kept across configuration changes.
 */
inline fun <reified VM : ViewModel> FragmentActivity.viewModels(noinline factory: () -> ViewModelProvider.Factory): Lazy<VM> =
    lazy { ViewModelProvider(this, factory()).get(VM::class.java) }
