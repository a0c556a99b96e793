/*
 * Wires the confirm screen's views and clicks to the activity. The constructor looks up each
 * required view by id in the source view, casts it to the field's type and stores it on the
 * activity. Clicks on back, confirm and cancel are routed to onViewClicked. Each clickable view is
 * also kept here so that unbind can detach its listener. unbind clears the activity's view fields
 * and those listeners, and it may run only once.
 */
package com.galvirix.littlebee.module.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class ScannerLoginConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is detected.
   */
  private ScannerLoginConfirmActivity target;

  /**
   * Held only so that unbind can remove this view's click listener.
   */
  private View viewButtonBack;

  private View viewLoginConfirm;

  private View viewLoginCancel;

  public ScannerLoginConfirmActivity_ViewBinding(ScannerLoginConfirmActivity target) {
    // With no explicit source, ids are searched in the window's decor view, which covers the whole
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ScannerLoginConfirmActivity_ViewBinding(final ScannerLoginConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this id, for the error reported
    // when the view is missing.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    viewButtonBack = view;
    // The debouncing listener ignores clicks that arrive in quick succession, which helps keep a
    // double tap on confirm from firing the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_login_confirm, "field 'btLoginConfirm' and method 'onViewClicked'");
    target.btLoginConfirm = Utils.castView(view, R.id.bt_login_confirm, "field 'btLoginConfirm'", TextView.class);
    viewLoginConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivComputerLogo = Utils.findRequiredViewAsType(source, R.id.iv_computer_logo, "field 'ivComputerLogo'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_login_cancel, "field 'btLoginCancel' and method 'onViewClicked'");
    target.btLoginCancel = Utils.castView(view, R.id.bt_login_cancel, "field 'btLoginCancel'", TextView.class);
    viewLoginCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScannerLoginConfirmActivity target = this.target;
    // A second call throws here instead of failing later on the already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.btLoginConfirm = null;
    target.ivComputerLogo = null;
    target.tvUserName = null;
    target.btLoginCancel = null;

    // Removing the listeners drops their references to the activity through the target.
    viewButtonBack.setOnClickListener(null);
    viewButtonBack = null;
    viewLoginConfirm.setOnClickListener(null);
    viewLoginConfirm = null;
    viewLoginCancel.setOnClickListener(null);
    viewLoginCancel = null;
  }
}
