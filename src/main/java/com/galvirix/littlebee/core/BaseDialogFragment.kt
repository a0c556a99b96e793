/*
 * Base for dialog fragments. It inflates the subclass's contentId layout. On each start it makes
 * the window full width, as tall as its content and dimmed, and touches outside no longer cancel
 * it. One show, one dismiss and one cancel callback can be registered. The mDismissed flag,
 * together with isAdded, makes show do nothing while an instance is pending or visible.
 * checkActivity routes the progress and error helpers to the hosting BaseActivity.
 */
package com.galvirix.littlebee.core

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager

import timber.log.Timber

abstract class BaseDialogFragment : AppCompatDialogFragment() {

    /**
     * Each listener holds one callback, and a later registration replaces the earlier one.
     */
    private var onCancelListener: ((DialogInterface) -> Unit)? = null
    private var onShowListener: ((DialogInterface) -> Unit)? = null
    private var onDismissListener: ((DialogInterface) -> Unit)? = null
    var contentView: View? = null
        private set

    protected abstract val contentId: Int
    protected abstract val fragmentTag: String

    /**
     * True while no show is in flight. show sets it false before committing, so a second call in
     * the same frame is ignored. dismiss, onDismiss or a failed show set it back to true.
     */
    private var mDismissed = true

    companion object {
        private const val TAG_PATTERN = "com.galvirix.littlebee.dialogs.%s"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater.inflate(contentId, container, false)

        return contentView
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Runs on every start, not only the first show, so it fires again when the host
            // returns to the foreground.
            onShowListener?.invoke(it)
        }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.apply {
            //获取当前的布局
            val window = dialog?.window
            val layoutParams = window?.attributes
            if (dialog != null && window != null && layoutParams != null) {
                layoutParams.dimAmount = 0.25f
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            this.attributes = layoutParams
        }
    }


    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        onDismissListener?.invoke(dialogInterface)
        mDismissed = true
    }

    /**
     * Programmatically cancels the Dialog.
     */
    fun cancel() {
        // Dismisses first, then sends the cancel callback through onCancel if a dialog is still
        // attached.
        dismiss()
        dialog?.let {
            onCancel(it)
        }
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        super.onCancel(dialogInterface)
        onCancelListener?.invoke(dialogInterface)
    }

    fun onShow(action: (dialog: DialogInterface) -> Unit) {
        onShowListener = action
    }

    fun onDismiss(action: (dialog: DialogInterface) -> Unit) {
        onDismissListener = action
    }

    fun onCancel(action: (dialog: DialogInterface) -> Unit) {
        onCancelListener = action
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (!isAdded && mDismissed) {
            try {
                mDismissed = false
                // An exception from the commit is logged, and the flag is restored so later calls
                // can try again.
                super.show(manager, tag)
            } catch (e: Exception) {
                mDismissed = true
                Timber.e(e)
            }

        }
    }

    /**
     * @param fragmentManager FragmentActivity.getFragmentManager() or Fragment.getFragmentManager()
     */
    open fun show(fragmentManager: FragmentManager?) {
        fragmentManager?.let {
            // For example, a fragmentTag of "confirm" gives the tag
            // "com.galvirix.littlebee.dialogs.confirm".
            show(it, String.format(TAG_PATTERN, fragmentTag))
        }
    }

    override fun dismiss() {
        mDismissed = true
        try {
            // Allows dismissal after the host has saved its state, where plain dismiss would
            // throw.
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            Timber.e(e)
        }

    }

    protected fun showProgress() = checkActivity { it.showProgress() }

    protected fun dismissProgress() = checkActivity { it.dismissProgress() }

    protected fun progress() = checkActivity { it.progress() }

    protected fun error() = checkActivity { it.error() }

    fun <T> checkActivity(action: (BaseActivity) -> T): T {
        val currentActivity = activity
        // Fails with IllegalArgumentException when the fragment is detached or hosted by another
        // activity type. Otherwise the smart cast hands the typed activity to the action and
        // returns its result.
        if (currentActivity == null || currentActivity !is BaseActivity) {
            throw IllegalArgumentException("${currentActivity} must extends BaseActivity")
        }
        return action(currentActivity)
    }

}
