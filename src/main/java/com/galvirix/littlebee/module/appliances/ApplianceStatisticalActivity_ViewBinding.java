/*
 * Connects ApplianceStatisticalActivity to its layout through ButterKnife. The constructor looks
 * up each bound view in the source hierarchy, casts it and writes it into the activity's
 * package-private fields. It also attaches click listeners that forward to onViewClicked. unbind
 * reverses all of this, clearing the fields and listeners, and may run only once per binding.
 */
package com.galvirix.littlebee.module.appliances;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class ApplianceStatisticalActivity_ViewBinding implements Unbinder {
  private ApplianceStatisticalActivity target;

  /**
   * Keeps the view that received a click listener so unbind can remove it; view7f08027f does the
   * same for the second clickable view.
   */
  private View view7f080098;

  private View view7f08027f;

  @UiThread
  public ApplianceStatisticalActivity_ViewBinding(ApplianceStatisticalActivity target) {
    // With no explicit root, the activity window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplianceStatisticalActivity_ViewBinding(final ApplianceStatisticalActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this description if the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    view7f080098 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvAppliancePrice = Utils.findRequiredViewAsType(source, R.id.tv_appliance_price, "field 'tvAppliancePrice'", TextView.class);
    target.tvApplianceNumber = Utils.findRequiredViewAsType(source, R.id.tv_appliance_number, "field 'tvApplianceNumber'", TextView.class);
    target.xrvContent = Utils.findRequiredViewAsType(source, R.id.xrv_content, "field 'xrvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_appliance_back, "field 'tvApplianceBack' and method 'onViewClicked'");
    target.tvApplianceBack = Utils.castView(view, R.id.tv_appliance_back, "field 'tvApplianceBack'", TextView.class);
    view7f08027f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplianceStatisticalActivity target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tvAppliancePrice = null;
    target.tvApplianceNumber = null;
    target.xrvContent = null;
    target.tvApplianceBack = null;

    // The listeners are removed so the views no longer hold a reference back to the activity
    // through them.
    view7f080098.setOnClickListener(null);
    view7f080098 = null;
    view7f08027f.setOnClickListener(null);
    view7f08027f = null;
  }
}
