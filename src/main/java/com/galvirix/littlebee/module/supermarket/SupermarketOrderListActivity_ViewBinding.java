/*
 * Binds the receipt list screen's views to fields of SupermarketOrderListActivity and sends clicks
 * on six of them to its onViewClicked. Every lookup is required, so the layout must contain each
 * id with a matching view type before the constructor runs. Each clickable view is also stored in
 * its own field, which unbind uses to clear that view's listener after it has nulled the
 * activity's references. A second unbind call throws.
 */
package com.galvirix.littlebee.module.supermarket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SupermarketOrderListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private SupermarketOrderListActivity target;

  /**
   * The six fields from here on keep only the clickable views, so that unbind can remove their
   * listeners.
   */
  private View buttonBackView;

  private View tvApplianceStartTimeView;

  private View tvApplianceEndTimeView;

  private View tvApplianceSearchView;

  private View tvApplianceNumberView;

  private View tvApplianceSummationView;

  /**
   * Searches from the decor view, so setContentView must have run first, as it does in the
   * activity's onCreate before ButterKnife.bind.
   */
  public SupermarketOrderListActivity_ViewBinding(SupermarketOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupermarketOrderListActivity_ViewBinding(final SupermarketOrderListActivity target,
      View source) {
    this.target = target;

    View view;
    // Missing ids cause findRequiredView to throw with this description, and a view of another
    // type causes castView to throw.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    buttonBackView = view;
    // Clicks go through ButterKnife's debouncing listener, so rapid repeats are filtered before
    // doClick forwards the view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_appliance_start_time, "field 'tvApplianceStartTime' and method 'onViewClicked'");
    target.tvApplianceStartTime = Utils.castView(view, R.id.tv_appliance_start_time, "field 'tvApplianceStartTime'", TextView.class);
    tvApplianceStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llStartTimeSign = Utils.findRequiredViewAsType(source, R.id.ll_start_time_sign, "field 'llStartTimeSign'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_appliance_end_time, "field 'tvApplianceEndTime' and method 'onViewClicked'");
    target.tvApplianceEndTime = Utils.castView(view, R.id.tv_appliance_end_time, "field 'tvApplianceEndTime'", TextView.class);
    tvApplianceEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appliance_search, "field 'tvApplianceSearch' and method 'onViewClicked'");
    target.tvApplianceSearch = Utils.castView(view, R.id.tv_appliance_search, "field 'tvApplianceSearch'", TextView.class);
    tvApplianceSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list is bound as an XRecyclerView, so the layout must use that class for this id or the
    // typed lookup throws.
    target.xrvContent = Utils.findRequiredViewAsType(source, R.id.xrv_content, "field 'xrvContent'", XRecyclerView.class);
    // The count and sum labels also get click listeners, although the activity's handler does
    // nothing for their ids.
    view = Utils.findRequiredView(source, R.id.tv_appliance_number, "field 'tvApplianceNumber' and method 'onViewClicked'");
    target.tvApplianceNumber = Utils.castView(view, R.id.tv_appliance_number, "field 'tvApplianceNumber'", TextView.class);
    tvApplianceNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appliance_summation, "field 'tvApplianceSummation' and method 'onViewClicked'");
    target.tvApplianceSummation = Utils.castView(view, R.id.tv_appliance_summation, "field 'tvApplianceSummation'", TextView.class);
    tvApplianceSummationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared before anything else, so a repeated call fails at the null check
    // instead of hitting already-cleared views.
    SupermarketOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tvApplianceStartTime = null;
    target.llStartTimeSign = null;
    target.tvApplianceEndTime = null;
    target.tvApplianceSearch = null;
    target.xrvContent = null;
    target.tvApplianceNumber = null;
    target.tvApplianceSummation = null;

    // Removing each listener stops the views from keeping the activity reachable through the
    // anonymous listeners after unbind.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    tvApplianceStartTimeView.setOnClickListener(null);
    tvApplianceStartTimeView = null;
    tvApplianceEndTimeView.setOnClickListener(null);
    tvApplianceEndTimeView = null;
    tvApplianceSearchView.setOnClickListener(null);
    tvApplianceSearchView = null;
    tvApplianceNumberView.setOnClickListener(null);
    tvApplianceNumberView = null;
    tvApplianceSummationView.setOnClickListener(null);
    tvApplianceSummationView = null;
  }
}
