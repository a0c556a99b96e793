/*
 * Connects the views of the pay screen's layout to the fields of an AppliancePayActivity and sends
 * clicks on three of those views to its onViewClicked. The constructor finds each view under the
 * source root, assigns it to the target, and also keeps the three clickable views in its own
 * fields so unbind can reach them later. unbind clears the target's view fields, then removes the
 * listeners from the stored views. A binding can be unbound only once.
 */
package com.galvirix.littlebee.module.appliances;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class AppliancePayActivity_ViewBinding implements Unbinder {
  private AppliancePayActivity target;

  private View view2131230872;

  private View view2131231360;

  private View view2131231359;

  /**
   * The one-argument form searches the activity's window decor view, so it only finds the views
   * after the activity's content view has been set.
   */
  public AppliancePayActivity_ViewBinding(AppliancePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppliancePayActivity_ViewBinding(final AppliancePayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source. The description string only
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    view2131230872 = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not run
    // onViewClicked twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listener, so they are found and cast in a single call and are not kept in
    // this binding's own fields.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.ivPayIcon = Utils.findRequiredViewAsType(source, R.id.iv_pay_icon, "field 'ivPayIcon'", ImageView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_appliance_check, "field 'tvApplianceCheck' and method 'onViewClicked'");
    target.tvApplianceCheck = Utils.castView(view, R.id.tv_appliance_check, "field 'tvApplianceCheck'", TextView.class);
    view2131231360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appliance_back, "field 'tvApplianceBack' and method 'onViewClicked'");
    target.tvApplianceBack = Utils.castView(view, R.id.tv_appliance_back, "field 'tvApplianceBack'", TextView.class);
    view2131231359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before anything else, so a second
    // unbind call fails at the null check.
    AppliancePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.ivPayIcon = null;
    target.tvPayStatus = null;
    target.tvPayPrice = null;
    target.tvApplianceCheck = null;
    target.tvApplianceBack = null;

    // Clearing each stored listener releases the anonymous listeners that reference the activity.
    // Nulling the field drops the binding's hold on the view.
    view2131230872.setOnClickListener(null);
    view2131230872 = null;
    view2131231360.setOnClickListener(null);
    view2131231360 = null;
    view2131231359.setOnClickListener(null);
    view2131231359 = null;
  }
}
