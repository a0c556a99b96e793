/*
 * Home screen that sets its toolbar title with the back button hidden, then wires three views to
 * open the login, scanner and web-view activities. All of this runs in onViewCreated, after the
 * base class has handled the view. The layout is given to BaseFragment through the content
 * override.
 */
package com.galvirix.littlebee.module.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.galvirix.littlebee.R
import com.galvirix.littlebee.core.BaseFragment
import com.galvirix.littlebee.core.libs.extensions.periodClick
import com.galvirix.littlebee.core.widget.AppToolbar
import com.galvirix.littlebee.module.main.LoginActivity
import com.galvirix.littlebee.module.scanner.ScannerActivity
import com.galvirix.littlebee.module.scanner.WebViewActivity

class HomeFragment : BaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after super.onViewCreated, so requireView() returns the created view;
        // hideBackButton() returns the toolbar, which lets setTitle be chained onto it.
        requireView().findViewById<AppToolbar>(R.id.toolbar).hideBackButton().setTitle("某某，欢迎你！")

        requireView().findViewById<Button>(R.id.buttonLogin).periodClick {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
        }

        // The scanner entry is looked up as a TextView, not a Button, so any view type bound to
        // buttonScanner works here.
        requireView().findViewById<TextView>(R.id.buttonScanner).periodClick {
            startActivity(Intent(requireContext(), ScannerActivity::class.java))
        }

        requireView().findViewById<Button>(R.id.buttonTest).periodClick {
            startActivity(Intent(requireContext(), WebViewActivity::class.java))
        }
    }

    /**
     * This is the layout resource id that BaseFragment gets through the content property; it is
     * re-read on each access.
     */
    override val content: Int get() {
        return R.layout.fragment_home
    }
}
