/*
 * Connects the supermarket home layout to its activity. Six views are found by id and assigned to
 * the activity's fields, and seven views get a debouncing click listener that forwards to the same
 * target.onViewClicked. The authorize, payment and goods-config tiles are found only to receive a
 * listener; no activity field holds them. Every clickable view is kept here, so unbind can null
 * the six fields, detach all seven listeners and drop its own references, and it may do so only
 * once.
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

public class SupermarketMainActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here marks the bindings as already cleared.
   */
  private SupermarketMainActivity target;

  /**
   * These seven view references exist only so unbind can remove the listeners from the views it
   * set them on.
   */
  private View viewButtonBack;

  private View viewRlSupermarketCashier;

  private View viewRlSupermarketReceipt;

  private View viewRlSupermarketGroup;

  /**
   * The activity has no field for this tile, so this binder holds its only reference to the view.
   */
  private View viewRlSupermarketAuthorize;

  private View viewRlSupermarketPayment;

  private View viewRlSupermarketGoodsConfig;

  /**
   * Uses the window's decor view as the search root; the activity must have called setContentView
   * before binding.
   */
  public SupermarketMainActivity_ViewBinding(SupermarketMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required view that is missing makes the lookup fail with the description string, which names
   * the field and the method that needed it.
   */
  public SupermarketMainActivity_ViewBinding(final SupermarketMainActivity target, View source) {
    this.target = target;

    View view;
    // The found view is cast into the field and also given the click listener, so both refer to
    // the same view.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    viewButtonBack = view;
    // Every listener calls the one onViewClicked, which tells tiles apart by view id. Debouncing
    // ignores a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_supermarket_cashier, "field 'rlSupermarketCashier' and method 'onViewClicked'");
    target.rlSupermarketCashier = Utils.castView(view, R.id.rl_supermarket_cashier, "field 'rlSupermarketCashier'", LinearLayout.class);
    viewRlSupermarketCashier = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_supermarket_receipt, "field 'rlSupermarketReceipt' and method 'onViewClicked'");
    target.rlSupermarketReceipt = Utils.castView(view, R.id.rl_supermarket_receipt, "field 'rlSupermarketReceipt'", LinearLayout.class);
    viewRlSupermarketReceipt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_supermarket_group, "field 'rlSupermarketGroup' and method 'onViewClicked'");
    target.rlSupermarketGroup = Utils.castView(view, R.id.rl_supermarket_group, "field 'rlSupermarketGroup'", LinearLayout.class);
    viewRlSupermarketGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method because nothing but the listener needs this view.
    view = Utils.findRequiredView(source, R.id.rl_supermarket_authorize, "method 'onViewClicked'");
    viewRlSupermarketAuthorize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_supermarket_payment, "method 'onViewClicked'");
    viewRlSupermarketPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_supermarket_goods_config, "method 'onViewClicked'");
    viewRlSupermarketGoodsConfig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SupermarketMainActivity target = this.target;
    // Fails on a second call instead of calling setOnClickListener on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the six fields that the activity declares are cleared; the three listener-only tiles
    // have nothing to clear on the activity.
    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.rlSupermarketCashier = null;
    target.rlSupermarketReceipt = null;
    target.rlSupermarketGroup = null;

    // Detaching the listeners removes the views' references to the anonymous classes that capture
    // the activity.
    viewButtonBack.setOnClickListener(null);
    viewButtonBack = null;
    viewRlSupermarketCashier.setOnClickListener(null);
    viewRlSupermarketCashier = null;
    viewRlSupermarketReceipt.setOnClickListener(null);
    viewRlSupermarketReceipt = null;
    viewRlSupermarketGroup.setOnClickListener(null);
    viewRlSupermarketGroup = null;
    viewRlSupermarketAuthorize.setOnClickListener(null);
    viewRlSupermarketAuthorize = null;
    viewRlSupermarketPayment.setOnClickListener(null);
    viewRlSupermarketPayment = null;
    viewRlSupermarketGoodsConfig.setOnClickListener(null);
    viewRlSupermarketGoodsConfig = null;
  }
}
