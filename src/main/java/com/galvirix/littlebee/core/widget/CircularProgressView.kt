/*
 * An image view that plays a spinning progress drawable, appearing only after a delay and then
 * staying on screen for a minimum time, so that short loads cause no flicker. show and hide post
 * delayed runnables and track them with flags and a start timestamp, while showNow and hideNow act
 * at once. Pending posts are dropped whenever the view is attached to or detached from a window.
 */
package com.galvirix.littlebee.core.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.galvirix.littlebee.R

class CircularProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ImageView(context, attrs, defStyleAttr) {
    companion object {
        private const val MIN_SHOW_TIME = 500L // ms
        private const val MIN_DELAY = 500L // ms
    }

    /**
     * The time the spinner became visible, or -1 while it is not shown; hide uses it to work out
     * how much of the minimum display time remains.
     */
    private var mStartTime = -1L

    private var mPostedHide = false

    private var mPostedShow = false

    /**
     * Set by hide, so that a delayed show firing afterwards leaves the view hidden.
     */
    private var mDismissed = false

    private val mDelayedHide = Runnable {
        mPostedHide = false
        mStartTime = -1L
        mProgress.stop()
        visibility = GONE
    }

    private val mDelayedShow = Runnable {
        mPostedShow = false
        if (!mDismissed) {
            mStartTime = System.currentTimeMillis()
            visibility = VISIBLE
            mProgress.start()
        }
    }

    private var mProgress: CircularProgressDrawable = CircularProgressDrawable(context).apply {
        setStyle(CircularProgressDrawable.LARGE)
        centerRadius = 40f
        strokeWidth = 5f
        strokeCap = Paint.Cap.ROUND
        setArrowEnabled(true)
        setArrowDimensions(20f, 20f)
        setColorSchemeColors(
            ContextCompat.getColor(context, R.color.colorPrimary)
        )
    }

    init {
        setImageDrawable(mProgress)
        visibility = GONE
    }

    @Synchronized
    fun hide() {
        mDismissed = true
        removeCallbacks(mDelayedShow)
        mPostedShow = false
        // Example: shown at t=1000 and hidden at t=1200 gives diff 200, so the hide is posted to
        // run 300 ms later. With mStartTime at -1 the spinner never appeared, and it hides at
        // once.
        val diff = System.currentTimeMillis() - mStartTime
        if (diff >= MIN_SHOW_TIME || mStartTime == -1L) {
            mProgress.stop()
            visibility = GONE
        } else {
            if (!mPostedHide) {
                postDelayed(mDelayedHide, MIN_SHOW_TIME - diff)
                mPostedHide = true
            }
        }
    }

    @Synchronized
    fun hideNow() {
        mDismissed = true
        removeCallbacks()
        mPostedShow = false
        mProgress.stop()
        visibility = GONE
    }

    @Synchronized
    fun show() {
        // Resetting the start time means that a hide arriving before the delayed show fires takes
        // effect immediately.
        mStartTime = -1
        mDismissed = false
        removeCallbacks(mDelayedHide)
        mPostedHide = false
        if (!mPostedShow) {
            postDelayed(mDelayedShow, MIN_DELAY)
            mPostedShow = true
        }
    }

    @Synchronized
    fun showNow() {
        removeCallbacks(mDelayedHide)
        mStartTime = System.currentTimeMillis()
        visibility = VISIBLE
        mProgress.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        removeCallbacks()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks()
    }

    private fun removeCallbacks() {
        removeCallbacks(mDelayedHide)
        mPostedHide = false
        removeCallbacks(mDelayedShow)
        mPostedShow = false
    }
}
