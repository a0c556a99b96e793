/*
 * Binds the views of ForgetVerificationCodeActivity. The constructor looks up each required view
 * in the source view, assigns it to the activity's field, and sends clicks on the back, send and
 * commit views to the activity's single onViewClicked. The three clickable views are kept so that
 * unbind can detach their listeners after clearing the fields. A second unbind throws.
 */
package com.galvirix.littlebee.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class ForgetVerificationCodeActivity_ViewBinding implements Unbinder {
  private ForgetVerificationCodeActivity target;

  private View viewButtonBack;

  private View viewForgetSend;

  private View viewForgetCommit;

  public ForgetVerificationCodeActivity_ViewBinding(ForgetVerificationCodeActivity target) {
    // Uses the window's decor view as the root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetVerificationCodeActivity_ViewBinding(final ForgetVerificationCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails at bind time if the id is missing; the description text names the field and method in
    // that failure.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    // Kept only so unbind can remove this listener later.
    viewButtonBack = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.etForgetMobile = Utils.findRequiredViewAsType(source, R.id.et_forget_mobile, "field 'etForgetMobile'", EditText.class);
    target.etForgetCode = Utils.findRequiredViewAsType(source, R.id.et_forget_code, "field 'etForgetCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_send, "field 'btnForgetSend' and method 'onViewClicked'");
    target.btnForgetSend = Utils.castView(view, R.id.btn_forget_send, "field 'btnForgetSend'", TextView.class);
    viewForgetSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_commit, "field 'btnForgetCommit' and method 'onViewClicked'");
    target.btnForgetCommit = Utils.castView(view, R.id.btn_forget_commit, "field 'btnForgetCommit'", Button.class);
    viewForgetCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetVerificationCodeActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.rlTitleBar = null;
    target.etForgetMobile = null;
    target.etForgetCode = null;
    target.btnForgetSend = null;
    target.btnForgetCommit = null;

    // Detaching the listeners drops their references to the activity.
    viewButtonBack.setOnClickListener(null);
    viewButtonBack = null;
    viewForgetSend.setOnClickListener(null);
    viewForgetSend = null;
    viewForgetCommit.setOnClickListener(null);
    viewForgetCommit = null;
  }
}
