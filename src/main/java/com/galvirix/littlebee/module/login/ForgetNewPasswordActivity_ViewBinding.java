/*
 * Connects ForgetNewPasswordActivity's annotated fields to views found by ID under a root view,
 * and routes clicks on the back and commit buttons to its onViewClicked. Construction does every
 * lookup at once and fails on the first view that is missing or of the wrong type. unbind reverses
 * this by nulling each field and removing both click listeners. The two clickable views are kept
 * in their own fields because unbind still needs them after the target's fields are cleared.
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

public class ForgetNewPasswordActivity_ViewBinding implements Unbinder {
  private ForgetNewPasswordActivity target;

  private View view7f080098;

  private View view7f080082;

  public ForgetNewPasswordActivity_ViewBinding(ForgetNewPasswordActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetNewPasswordActivity_ViewBinding(final ForgetNewPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    view7f080098 = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a quick double tap on a button
    // gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType both requires the view and checks that it is the given class; the
    // quoted text names the field in the error it raises.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.etForgetNewPassword = Utils.findRequiredViewAsType(source, R.id.et_forget_new_password, "field 'etForgetNewPassword'", EditText.class);
    target.etForgetConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_forget_confirm_password, "field 'etForgetConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_commit, "field 'btnForgetCommit' and method 'onViewClicked'");
    target.btnForgetCommit = Utils.castView(view, R.id.btn_forget_commit, "field 'btnForgetCommit'", Button.class);
    view7f080082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetNewPasswordActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.rlTitleBar = null;
    target.etForgetNewPassword = null;
    target.etForgetConfirmPassword = null;
    target.btnForgetCommit = null;

    // Removing the listeners releases the references to the activity that the anonymous listener
    // classes hold.
    view7f080098.setOnClickListener(null);
    view7f080098 = null;
    view7f080082.setOnClickListener(null);
    view7f080082 = null;
  }
}
