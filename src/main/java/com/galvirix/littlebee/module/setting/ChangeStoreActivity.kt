package com.galvirix.littlebee.module.setting

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.galvirix.littlebee.R
import com.galvirix.littlebee.core.BaseActivity
import com.galvirix.littlebee.core.libs.extensions.pipeErrorsTo
import com.galvirix.littlebee.core.libs.extensions.toast
import com.galvirix.littlebee.core.widget.AppToolbar
import com.galvirix.littlebee.service.Client
import com.galvirix.littlebee.service.RxjavaHelper
import com.galvirix.littlebee.util.SharedPreferencesHelper
import com.uber.autodispose.autoDisposable

/**
 * Lists the user's stores (from the user info) and saves the one picked as the current store. Opened
 * with FROM_TO_MAIN by the main screen when no store is saved: then a store must be picked.
 */
class ChangeStoreActivity : BaseActivity() {

    private val fromMain by lazy { intent.getBooleanExtra("FROM_TO_MAIN", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_change_store)
        val toolbar = findViewById<AppToolbar>(R.id.toolbar).setTitle("选择门店")
        if (fromMain) toolbar.hideBackButton()

        showProgress()
        Client.getInstance().apiService.userInfo
                .compose(RxjavaHelper.observeOnMainThread())
                .pipeErrorsTo(error())
                .autoDisposable(scope())
                .subscribe { response ->
                    dismissProgress()
                    // Saved again as login saves it, so a session begun by the SMS login has it too
                    SharedPreferencesHelper.saveUserInfoBean(response.data)
                    val stores = response.data?.stores ?: emptyList()
                    val listView = findViewById<ListView>(R.id.listStore)
                    listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                            stores.map { it.name + "（" + it.code + "）" })
                    listView.setOnItemClickListener { _, _, position, _ ->
                        SharedPreferencesHelper.saveUserStoreBean(stores[position])
                        toast("已切换到" + stores[position].name)
                        finish()
                    }
                }
    }

    /**
     * As the main screen's picker, Back leaves only once a store is saved.
     */
    override fun back() {
        if (!fromMain || SharedPreferencesHelper.getUserStoreBean() != null) super.back()
    }
}
