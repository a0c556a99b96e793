package com.galvirix.littlebee.module.setting

import android.os.Bundle
import com.galvirix.littlebee.R
import com.galvirix.littlebee.core.BaseActivity
import com.galvirix.littlebee.core.widget.AppToolbar

class ChangeStoreActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the layout and toolbar title are set. No views are bound in code.
        setContentView(R.layout.activity_setting_change_store)
        findViewById<AppToolbar>(R.id.toolbar).setTitle("选择门店")
    }
}
