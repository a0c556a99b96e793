/*
 * Connects LoginActivity's forgot-password link and login button to its onViewClicked method, and
 * removes those listeners on unbind. Views are looked up under the given root, or under the
 * window's decor view when only the activity is passed.
 */
package com.galvirix.littlebee.module.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

/**
 * des: LoginActivity 的View绑定类
 */
public class LoginActivity_ViewBinding implements Unbinder {

    private LoginActivity target;

    private View tvForgetPasswordView;
    private View btnLoginView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view is the top of the window, so every view in the activity's layout can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;

        //设置禁用双击控件
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
        tvForgetPasswordView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a fast
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        //设置禁用双击控件
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;
        // Removing the listeners stops the views from holding a reference to the activity.
        tvForgetPasswordView.setOnClickListener(null);
        tvForgetPasswordView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;

    }
}
