/*
 * Connects ApplianceInfoActivity's annotated fields to the views in its layout and wires three
 * clickable views to its onViewClicked. The constructor looks up each view by id under the source
 * view, casts it to the field's type and stores it on the activity. It also keeps its own
 * reference to each clicked view. unbind reverses this by clearing the fields, removing the
 * listeners and dropping the target, and it may be called only once.
 */
package com.galvirix.littlebee.module.appliances;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class ApplianceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call throw.
   */
  private ApplianceInfoActivity target;

  /**
   * Kept separately so unbind can still detach the listener after the matching activity field has
   * been set to null.
   */
  private View buttonBackClickedView;

  private View tvApplianceBackClickedView;

  private View tvApplianceCheckClickedView;

  public ApplianceInfoActivity_ViewBinding(ApplianceInfoActivity target) {
    // Binding against the window's decor view lets every lookup reach any view in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public ApplianceInfoActivity_ViewBinding(final ApplianceInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing, so the layout must
    // contain every bound id.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    buttonBackClickedView = view;
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled. It passes the tapped view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvApplianceNumber = Utils.findRequiredViewAsType(source, R.id.tv_appliance_number, "field 'tvApplianceNumber'", TextView.class);
    target.tvApplianceStatus = Utils.findRequiredViewAsType(source, R.id.tv_appliance_status, "field 'tvApplianceStatus'", TextView.class);
    target.tvApplianceTime = Utils.findRequiredViewAsType(source, R.id.tv_appliance_time, "field 'tvApplianceTime'", TextView.class);
    target.tvAppliancePrice = Utils.findRequiredViewAsType(source, R.id.tv_appliance_price, "field 'tvAppliancePrice'", TextView.class);
    target.tvAppliancePay = Utils.findRequiredViewAsType(source, R.id.tv_appliance_pay, "field 'tvAppliancePay'", TextView.class);
    target.xrvContent = Utils.findRequiredViewAsType(source, R.id.xrv_content, "field 'xrvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_appliance_back, "field 'tvApplianceBack' and method 'onViewClicked'");
    target.tvApplianceBack = Utils.castView(view, R.id.tv_appliance_back, "field 'tvApplianceBack'", TextView.class);
    tvApplianceBackClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appliance_check, "field 'tvApplianceCheck' and method 'onViewClicked'");
    target.tvApplianceCheck = Utils.castView(view, R.id.tv_appliance_check, "field 'tvApplianceCheck'", TextView.class);
    tvApplianceCheckClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llApplianceDown = Utils.findRequiredViewAsType(source, R.id.ll_appliance_down, "field 'llApplianceDown'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ApplianceInfoActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tvApplianceNumber = null;
    target.tvApplianceStatus = null;
    target.tvApplianceTime = null;
    target.tvAppliancePrice = null;
    target.tvAppliancePay = null;
    target.xrvContent = null;
    target.tvApplianceBack = null;
    target.tvApplianceCheck = null;
    target.llApplianceDown = null;

    // Each anonymous listener captures the target, so detaching them stops the views from holding
    // on to the activity.
    buttonBackClickedView.setOnClickListener(null);
    buttonBackClickedView = null;
    tvApplianceBackClickedView.setOnClickListener(null);
    tvApplianceBackClickedView = null;
    tvApplianceCheckClickedView.setOnClickListener(null);
    tvApplianceCheckClickedView = null;
  }
}
