/*
 * Connects the receipt screen's views to the fields of an ApplianceReceiptActivity. Six of them,
 * including the back button, the two date fields, the search button and the two summary fields,
 * send clicks to onViewClicked. The constructor finds every view under the source root, assigns it
 * to the target, and keeps each clickable view in a field of its own. unbind uses those fields to
 * remove the listeners after clearing the target's view fields. A second unbind call throws.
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ApplianceReceiptActivity_ViewBinding implements Unbinder {
  private ApplianceReceiptActivity target;

  private View view2131230872;

  private View view2131231369;

  private View view2131231361;

  private View view2131231368;

  private View view2131231363;

  private View view2131231371;

  /**
   * The one-argument form uses the window decor view as the search root, so the content view must
   * already be set.
   */
  public ApplianceReceiptActivity_ViewBinding(ApplianceReceiptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplianceReceiptActivity_ViewBinding(final ApplianceReceiptActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw. The description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    view2131230872 = view;
    // The debouncing listener drops rapid repeated clicks before they reach onViewClicked, so one
    // tap on search starts one load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title, toolbar and list get no listener here, so they are found and cast in one call and
    // not kept in this binding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.xrvContent = Utils.findRequiredViewAsType(source, R.id.xrv_content, "field 'xrvContent'", XRecyclerView.class);
    // The start date field is bound for clicks as well as for its text, because tapping it opens
    // the date picker in the activity.
    view = Utils.findRequiredView(source, R.id.tv_appliance_start_time, "field 'tvApplianceStartTime' and method 'onViewClicked'");
    target.tvApplianceStartTime = Utils.castView(view, R.id.tv_appliance_start_time, "field 'tvApplianceStartTime'", TextView.class);
    view2131231369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appliance_end_time, "field 'tvApplianceEndTime' and method 'onViewClicked'");
    target.tvApplianceEndTime = Utils.castView(view, R.id.tv_appliance_end_time, "field 'tvApplianceEndTime'", TextView.class);
    view2131231361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appliance_search, "field 'tvApplianceSearch' and method 'onViewClicked'");
    target.tvApplianceSearch = Utils.castView(view, R.id.tv_appliance_search, "field 'tvApplianceSearch'", TextView.class);
    view2131231368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The count and total fields are also given click listeners, because the activity's @OnClick
    // lists their ids. Clicks on them reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_appliance_number, "field 'tvApplianceNumber' and method 'onViewClicked'");
    target.tvApplianceNumber = Utils.castView(view, R.id.tv_appliance_number, "field 'tvApplianceNumber'", TextView.class);
    view2131231363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appliance_summation, "field 'tvApplianceSummation' and method 'onViewClicked'");
    target.tvApplianceSummation = Utils.castView(view, R.id.tv_appliance_summation, "field 'tvApplianceSummation'", TextView.class);
    view2131231371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target field is nulled before any clearing, so a repeated call fails at the null check
    // instead of touching views a second time.
    ApplianceReceiptActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.xrvContent = null;
    target.tvApplianceStartTime = null;
    target.tvApplianceEndTime = null;
    target.tvApplianceSearch = null;
    target.tvApplianceNumber = null;
    target.tvApplianceSummation = null;

    // Each stored view has its listener removed, releasing the anonymous listener that holds the
    // activity. Then the field is nulled so the binding no longer refers to the view.
    view2131230872.setOnClickListener(null);
    view2131230872 = null;
    view2131231369.setOnClickListener(null);
    view2131231369 = null;
    view2131231361.setOnClickListener(null);
    view2131231361 = null;
    view2131231368.setOnClickListener(null);
    view2131231368 = null;
    view2131231363.setOnClickListener(null);
    view2131231363 = null;
    view2131231371.setOnClickListener(null);
    view2131231371 = null;
  }
}
