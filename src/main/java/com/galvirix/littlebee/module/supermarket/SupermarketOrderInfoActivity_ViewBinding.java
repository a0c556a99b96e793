/*
 * Binds the order-detail screen's views to fields of SupermarketOrderInfoActivity and routes
 * clicks on four of them to the activity's onViewClicked. The constructor must run after the
 * activity's layout is set, because every lookup is required and fails if an id is absent or has
 * the wrong type. The views that carry listeners are also kept here, so that unbind can detach
 * those listeners after it has cleared the activity's fields. unbind may be called once per
 * binding.
 */
package com.galvirix.littlebee.module.supermarket;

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

public class SupermarketOrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which nulls it; a null value is how a second unbind call is
   * detected.
   */
  private SupermarketOrderInfoActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the target's own field is nulled
   * before that happens.
   */
  private View buttonBackView;

  private View tvSupermarketBackView;

  private View tvSupermarketCheckView;

  private View rlContentEmptyView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public SupermarketOrderInfoActivity_ViewBinding(SupermarketOrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupermarketOrderInfoActivity_ViewBinding(final SupermarketOrderInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the text names the field and method in
    // that error; castView below throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    buttonBackView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick, so a
    // double tap normally reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views pass themselves to this single handler, so it receives the
        // clicked view to tell them apart.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler need only a typed lookup and are not kept in a local field,
    // because unbind has no listener of theirs to clear.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.tvSupermarketNumber = Utils.findRequiredViewAsType(source, R.id.tv_supermarket_number, "field 'tvSupermarketNumber'", TextView.class);
    target.tvSupermarketStatus = Utils.findRequiredViewAsType(source, R.id.tv_supermarket_status, "field 'tvSupermarketStatus'", TextView.class);
    target.tvSupermarketTime = Utils.findRequiredViewAsType(source, R.id.tv_supermarket_time, "field 'tvSupermarketTime'", TextView.class);
    target.tvSupermarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_supermarket_price, "field 'tvSupermarketPrice'", TextView.class);
    target.xrvProductContent = Utils.findRequiredViewAsType(source, R.id.xrv_product_content, "field 'xrvProductContent'", RecyclerView.class);
    target.xrvPayContent = Utils.findRequiredViewAsType(source, R.id.xrv_pay_content, "field 'xrvPayContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_supermarket_back, "field 'tvSupermarketBack' and method 'onViewClicked'");
    target.tvSupermarketBack = Utils.castView(view, R.id.tv_supermarket_back, "field 'tvSupermarketBack'", TextView.class);
    tvSupermarketBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_supermarket_check, "field 'tvSupermarketCheck' and method 'onViewClicked'");
    target.tvSupermarketCheck = Utils.castView(view, R.id.tv_supermarket_check, "field 'tvSupermarketCheck'", TextView.class);
    tvSupermarketCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSupermarketDown = Utils.findRequiredViewAsType(source, R.id.ll_supermarket_down, "field 'llSupermarketDown'", LinearLayout.class);
    target.llContentError = Utils.findRequiredViewAsType(source, R.id.ll_content_error, "field 'llContentError'", LinearLayout.class);
    // The empty-content container is clickable as well and goes to the same handler as the
    // buttons.
    view = Utils.findRequiredView(source, R.id.rl_content_empty, "field 'rlContentEmpty' and method 'onViewClicked'");
    target.rlContentEmpty = Utils.castView(view, R.id.rl_content_empty, "field 'rlContentEmpty'", RelativeLayout.class);
    rlContentEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSupermarketChange = Utils.findRequiredViewAsType(source, R.id.tv_supermarket_change, "field 'tvSupermarketChange'", TextView.class);
    target.llSupermarketChange = Utils.findRequiredViewAsType(source, R.id.ll_supermarket_change, "field 'llSupermarketChange'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second call fails fast
    // with IllegalStateException instead of touching views that are already nulled.
    SupermarketOrderInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.rlTitleBar = null;
    target.tvSupermarketNumber = null;
    target.tvSupermarketStatus = null;
    target.tvSupermarketTime = null;
    target.tvSupermarketPrice = null;
    target.xrvProductContent = null;
    target.xrvPayContent = null;
    target.tvSupermarketBack = null;
    target.tvSupermarketCheck = null;
    target.llSupermarketDown = null;
    target.llContentError = null;
    target.rlContentEmpty = null;
    target.tvSupermarketChange = null;
    target.llSupermarketChange = null;

    // Listeners are removed here because the anonymous listeners hold the activity; without this,
    // the views would keep the activity reachable after unbind.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    tvSupermarketBackView.setOnClickListener(null);
    tvSupermarketBackView = null;
    tvSupermarketCheckView.setOnClickListener(null);
    tvSupermarketCheckView = null;
    rlContentEmptyView.setOnClickListener(null);
    rlContentEmptyView = null;
  }
}
