/*
 * Hosts two bottom-navigation tabs, home and settings, and swaps their fragments in one container.
 * Selecting a tab calls setPage, which hides the current primary navigation fragment and then adds
 * or shows the fragment tagged with the menu id. currentMenuId is saved with the instance state so
 * the same tab is reselected after the activity is recreated. On creation the activity also opens
 * ChangeStoreActivity when no store is saved.
 */
package com.galvirix.littlebee.module.main

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.util.SparseArray
import android.view.MenuItem
import android.view.View

import androidx.fragment.app.Fragment

import com.galvirix.littlebee.R
import com.galvirix.littlebee.base.BaseActivity
import com.galvirix.littlebee.module.home.NewHomeFragment
import com.galvirix.littlebee.module.setting.ChangeStoreActivity
import com.galvirix.littlebee.module.setting.SettingFragment
import com.galvirix.littlebee.util.SharedPreferencesHelper
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainActivity : BaseActivity(), BottomNavigationView.OnNavigationItemSelectedListener {
    private val fragments = SparseArray<Fragment>(3)
    /**
     * 0 matches no menu id, so setPage never skips the first selection made in onCreate.
     */
    private var currentMenuId:Int = 0
    private val bottomNavigationView by lazy { findViewById<BottomNavigationView>(R.id.bottomNavigationView) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is in place when the window is created.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The layout is shared with the main version: its four-tab bar gives way to these two tabs
        findViewById<View>(R.id.bottom_navigation_view).visibility = View.GONE
        bottomNavigationView.visibility = View.VISIBLE
        bottomNavigationView.setOnNavigationItemSelectedListener(this)
        // Setting selectedItemId fires the listener, which loads the first page. This is why the
        // listener is registered on the line before.
        bottomNavigationView.selectedItemId = savedInstanceState?.getInt(EXTRA_CURRENT_MENU_ID, R.id.home) ?: R.id.home

        // Returning false removes the handler after one run, so the pages are prepared once, when
        // the main thread first goes idle.
        Looper.myQueue().addIdleHandler{
            fragments.append(R.id.home, createPage(R.id.home))
            fragments.append(R.id.setting, createPage(R.id.setting))
            false
        }

        if (SharedPreferencesHelper.getUserStoreBean() == null) {
            val intent = Intent(this,ChangeStoreActivity::class.java)
            intent.putExtra("FROM_TO_MAIN",true)
            startActivity(intent)
        }
    }

    private fun setPage(menuId: Int) {
        // Reselecting the tab already shown does nothing.
        if (currentMenuId == menuId) return
        val fragmentManager = supportFragmentManager
        val oldFragment = fragmentManager.primaryNavigationFragment
        val transaction = fragmentManager.beginTransaction()
        if (oldFragment != null) {
            transaction.hide(oldFragment)
            oldFragment.userVisibleHint = false
        }
        // Tags are the menu id as text. After recreation, fragments restored by the fragment
        // manager are found and reused instead of being added twice.
        var fragment = fragmentManager.findFragmentByTag(menuId.toString())
        if (fragment == null) {
            fragment = createPage(menuId)
        }
        if (!fragment.isAdded) {
            transaction.add(R.id.container, fragment, menuId.toString())
        }
        transaction
            .setPrimaryNavigationFragment(fragment)
            .show(fragment)
            .commitAllowingStateLoss()
        fragment.userVisibleHint = true
        currentMenuId = menuId
    }

    private fun createPage(menuId: Int): Fragment {
        var newFragment = fragments.get(menuId, null)
        when(menuId) {
            R.id.home -> newFragment = NewHomeFragment()
            R.id.setting -> newFragment = SettingFragment()
        }
        return newFragment
    }


    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(EXTRA_CURRENT_MENU_ID, currentMenuId)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onCreate has already selected a tab, so currentMenuId keeps the saved id.
        currentMenuId = savedInstanceState.getInt(EXTRA_CURRENT_MENU_ID, R.id.home)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        setPage(item.itemId)
        // Returning true shows the item as selected.
        return true
    }


    companion object {
        private const val EXTRA_CURRENT_MENU_ID = "com.galvirix.cbpos.CURRENT_MENU_ID"
    }
}
