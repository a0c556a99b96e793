/*
 * A dialog fragment that shows an error's title and message. A second button, offered when the
 * error carries a detail message, replaces the message with that detail and then hides itself. The
 * error must be passed through show before the dialog appears, because the show listener reads it
 * to fill the views.
 */
package com.galvirix.littlebee.core.widget

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.galvirix.littlebee.R
import com.galvirix.littlebee.core.BaseDialogFragment
import com.galvirix.littlebee.core.libs.extensions.periodClick
import com.galvirix.littlebee.service.apiservice.ErrorEnvelope

class ErrorDialogFragment : BaseDialogFragment() {
    /**
     * Set only by show and not kept in the saved instance state, so it is absent after the system
     * recreates the fragment.
     */
    private lateinit var error: ErrorEnvelope
    companion object {
        private const val TAG = "error"
    }

    override val fragmentTag: String get() {
        return TAG
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.buttonPositive).periodClick {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.buttonNegative).periodClick {
            // Falls back to the plain message when the detail is null.
            requireView().findViewById<TextView>(R.id.textMessage).text = error.detailMessage ?: error.message
            requireView().findViewById<TextView>(R.id.buttonNegative).visibility = View.GONE
        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            // A dialog that the system restores was never given its error.
            if (savedInstanceState != null) {
                dismiss()
                return@setOnShowListener
            }
            requireView().findViewById<TextView>(R.id.textTitle).text = error.title
            requireView().findViewById<TextView>(R.id.textMessage).text = error.message
            // The detail button is made visible only when there is a detail message to switch to.
            requireView().findViewById<TextView>(R.id.buttonNegative).visibility = if (error.detailMessage != null) View.VISIBLE else View.GONE
        }
        return dialog
    }

    fun show(manager: FragmentManager?, error: ErrorEnvelope): Unit {
        this.error = error
        super.show(manager)
    }


    override val contentId: Int get() {
        return R.layout.dialog_error
    }

}
