/*
 * Connects ApplianceMainActivity's annotated fields to the views in its layout and wires four
 * clickable views to its onViewClicked. The constructor looks up each view by id under the source
 * view, stores it on the activity and installs a listener that forwards the tapped view. It also
 * keeps its own reference to each clicked view. unbind clears the fields, detaches the listeners
 * through those references and drops the target, and a second call throws.
 */
package com.galvirix.littlebee.module.appliances;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class ApplianceMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ApplianceMainActivity target;

  /**
   * This and the next three references exist only so unbind can remove listeners after the
   * activity's fields have been set to null.
   */
  private View rlApplianceCashierClickedView;

  private View rlApplianceReceiptClickedView;

  private View rlApplianceStatisticalClickedView;

  private View buttonBackClickedView;

  public ApplianceMainActivity_ViewBinding(ApplianceMainActivity target) {
    // Looks up views from the window's decor view, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ApplianceMainActivity_ViewBinding(final ApplianceMainActivity target, View source) {
    this.target = target;

    View view;
    // Fails with this description when the id is absent from the layout, so every listed id must
    // exist in the layout.
    view = Utils.findRequiredView(source, R.id.rl_appliance_cashier, "field 'rlApplianceCashier' and method 'onViewClicked'");
    target.rlApplianceCashier = Utils.castView(view, R.id.rl_appliance_cashier, "field 'rlApplianceCashier'", LinearLayout.class);
    rlApplianceCashierClickedView = view;
    // Rapid repeat taps are dropped by the debouncing listener. The forwarded view lets
    // onViewClicked choose the menu entry by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_appliance_receipt, "field 'rlApplianceReceipt' and method 'onViewClicked'");
    target.rlApplianceReceipt = Utils.castView(view, R.id.rl_appliance_receipt, "field 'rlApplianceReceipt'", LinearLayout.class);
    rlApplianceReceiptClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_appliance_statistical, "field 'rlApplianceStatistical' and method 'onViewClicked'");
    target.rlApplianceStatistical = Utils.castView(view, R.id.rl_appliance_statistical, "field 'rlApplianceStatistical'", LinearLayout.class);
    rlApplianceStatisticalClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    buttonBackClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ApplianceMainActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on null
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlApplianceCashier = null;
    target.rlApplianceReceipt = null;
    target.rlApplianceStatistical = null;
    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;

    // Detaching each listener releases its captured reference to the activity before the view
    // references are dropped.
    rlApplianceCashierClickedView.setOnClickListener(null);
    rlApplianceCashierClickedView = null;
    rlApplianceReceiptClickedView.setOnClickListener(null);
    rlApplianceReceiptClickedView = null;
    rlApplianceStatisticalClickedView.setOnClickListener(null);
    rlApplianceStatisticalClickedView = null;
    buttonBackClickedView.setOnClickListener(null);
    buttonBackClickedView = null;
  }
}
