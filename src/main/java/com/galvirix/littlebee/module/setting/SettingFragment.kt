/*
 * Runs the settings tab. It hides the toolbar's back button, sets the title, and makes four rows
 * open the user info, store picker, password change and app version screens, each as a new
 * activity.
 */
package com.galvirix.littlebee.module.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.galvirix.littlebee.R
import com.galvirix.littlebee.core.BaseFragment
import com.galvirix.littlebee.core.libs.extensions.periodClick
import com.galvirix.littlebee.core.widget.AppToolbar

class SettingFragment : BaseFragment() {

    override val content: Int get() {
        return R.layout.fragment_setting
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are looked up through requireView() because onViewCreated runs after the view
        // exists; setTitle is chained on the value that hideBackButton returns.
        requireView().findViewById<AppToolbar>(R.id.toolbar)
                .hideBackButton()
                .setTitle("设置")

        requireView().findViewById<TextView>(R.id.buttonUserInfo).periodClick {
            startActivity(Intent(requireContext(), UserInfoActivity::class.java))
        }

        requireView().findViewById<TextView>(R.id.buttonChangeStore).periodClick {
            startActivity(Intent(requireContext(), ChangeStoreActivity::class.java))
        }

        requireView().findViewById<TextView>(R.id.buttonChangePassword).periodClick {
            startActivity(Intent(requireContext(), ChangePasswordActivity::class.java))
        }

        requireView().findViewById<TextView>(R.id.buttonVersion).periodClick {
            startActivity(Intent(requireContext(), AppVersionActivity::class.java))
        }
    }
}
