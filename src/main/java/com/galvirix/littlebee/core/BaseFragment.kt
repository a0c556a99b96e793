/*
 * Base for fragments that inflate the layout named by content and receive Dagger injection on
 * attach, and that also act as the injector for their child fragments.
 */
package com.galvirix.littlebee.core

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

abstract class BaseFragment : Fragment(), HasSupportFragmentInjector {

    @get:LayoutRes
    protected abstract val content: Int

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Fragment>

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so injected fields are ready before any lifecycle
        // code uses them. Failures are swallowed so fragments with no binding still attach.
        injectThis()
        super.onAttach(context)
    }

    private fun injectThis() {
        try {
            AndroidSupportInjection.inject(this)
        } catch (ignored: Throwable) {
        }
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return childFragmentInjector
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(content, container, false)
    }

    /**
     * Unchecked cast to the caller's chosen activity type.
     */
    fun <T : BaseActivity> activity() = activity as T

}
