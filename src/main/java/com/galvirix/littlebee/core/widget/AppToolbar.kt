/*
 * A toolbar layout that binds its title text and back button once its child views are inflated,
 * and sends back-button taps to the hosting activity's Back handling. setTitle and hideBackButton
 * return the toolbar itself so that calls can be chained.
 */
package com.galvirix.littlebee.core.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt

import com.galvirix.littlebee.R

open class AppToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var titleTextView: TextView? = null
    private var buttonBack: ImageView? = null

    /**
     * Child views exist only after inflation finishes, so they are looked up here; setTitle and
     * setTitleTextColor called before this point find null fields and have no effect.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        titleTextView = findViewById(R.id.title_text_view)
        buttonBack = findViewById(R.id.button_back)
        buttonBack?.setOnClickListener { backButtonClick() }
    }

    /**
     * The activity's own Back: BaseActivity routes it through back().
     */
    protected fun backButtonClick() {
        (context as Activity).onBackPressed()
    }

    fun setTitle(title: String) = this.apply {
        titleTextView?.text = title
    }

    fun setTitleTextColor(@ColorInt color: Int) {
        titleTextView?.setTextColor(color)
    }

    fun hideBackButton() = this.apply {
        buttonBack!!.visibility = GONE
    }
}
