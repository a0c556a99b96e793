/*
 * A dialog that cannot be cancelled, holding a circular progress view and using the same
 * delayed-show and minimum-display timing as that view. It posts its runnables on a main-looper
 * handler and calls the dialog's own show and dismiss once the timing allows. The inner view is
 * started and stopped as the dialog window attaches and detaches, and a long press on it dismisses
 * the dialog.
 */
package com.galvirix.littlebee.core.widget

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialog

class ProgressDialog(context: Context) : AppCompatDialog(context) {
    companion object {
        private const val MIN_SHOW_TIME: Long = 500 // ms
        private const val MIN_DELAY: Long = 500 // ms
    }

    /**
     * Bound to the main looper, so the delayed runnables run on the main thread whichever thread
     * posted them.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private var mStartTime: Long = -1L
    private var mPostedHide: Boolean = false
    private var mPostedShow: Boolean = false
    private var mDismissed: Boolean = false
    private lateinit var mProgress: CircularProgressView

    private val mDelayedHide = Runnable {
        mPostedHide = false
        mStartTime = -1L
        // Calls the base dismiss directly, because this class's dismiss would apply the timing
        // check again.
        super.dismiss()
    }

    private val mDelayedShow = Runnable{
        mPostedShow = false
        if (!mDismissed) {
            mStartTime = System.currentTimeMillis()
            super.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Neither Back nor a touch outside can close the dialog, so it closes only through
        // dismiss, including through the long press below.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        mProgress = CircularProgressView(context)

        mProgress.setOnLongClickListener {
            dismiss()
            true
        }
        setContentView(mProgress, ViewGroup.LayoutParams(200, 200))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        removeCallbacks()
        mProgress.showNow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks()
        mProgress.hideNow()
    }

    override fun show() {
        mStartTime = -1L
        mDismissed = false
        mHandler.removeCallbacks(mDelayedHide)
        mPostedHide = false
        if (!mPostedShow) {
            mHandler.postDelayed(
                mDelayedShow,
                MIN_DELAY
            )
            mPostedShow = true
        }
    }

    /**
     * Skips the delay and cancels pending show and hide runnables, then records the start time so
     * that a later dismiss still waits out the minimum display time.
     */
    fun showNow() {
        mHandler.removeCallbacks(mDelayedShow)
        mStartTime = System.currentTimeMillis()
        mDismissed = false
        mHandler.removeCallbacks(mDelayedHide)
        mPostedHide = false
        super.show()
    }

    override fun dismiss() {
        mDismissed = true
        mHandler.removeCallbacks(mDelayedShow)
        mPostedShow = false
        val diff = System.currentTimeMillis() - mStartTime
        if (diff >= MIN_SHOW_TIME || mStartTime == -1L) {
            super.dismiss()
        } else {
            if (!mPostedHide) {
                mHandler.postDelayed(
                    mDelayedHide,
                    MIN_SHOW_TIME - diff
                )
                mPostedHide = true
            }
        }
    }

    private fun removeCallbacks() {
        mHandler.removeCallbacks(mDelayedHide)
        mHandler.removeCallbacks(mDelayedShow)
    }
}
