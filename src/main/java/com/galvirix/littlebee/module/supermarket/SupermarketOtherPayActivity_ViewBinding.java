/*
 * Connects SupermarketOtherPayActivity to its layout: it looks up the annotated views, assigns
 * them to the activity's fields, and attaches click listeners that all forward to onViewClicked.
 * Each clicked view is also kept in a field so unbind can detach its listener and clear every
 * reference.
 */
package com.galvirix.littlebee.module.supermarket;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class SupermarketOtherPayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private SupermarketOtherPayActivity target;

  /**
   * Views with click listeners are kept here only so unbind can remove those listeners.
   */
  private View view7f080098;

  private View view7f080157;

  private View view7f080153;

  private View view7f080156;

  private View view7f080155;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   */
  public SupermarketOtherPayActivity_ViewBinding(SupermarketOtherPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws an exception naming the field or method when an id is missing from the
   * source view.
   */
  public SupermarketOtherPayActivity_ViewBinding(final SupermarketOtherPayActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    view7f080098 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, which guards
    // against double submission through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.etPayCash = Utils.findRequiredViewAsType(source, R.id.et_pay_cash, "field 'etPayCash'", EditText.class);
    target.etPayGift = Utils.findRequiredViewAsType(source, R.id.et_pay_gift, "field 'etPayGift'", EditText.class);
    target.etPayCoupons = Utils.findRequiredViewAsType(source, R.id.et_pay_coupons, "field 'etPayCoupons'", EditText.class);
    // This row is both a bound field and a click target.
    view = Utils.findRequiredView(source, R.id.ll_pay_scanner, "field 'llPayScanner' and method 'onViewClicked'");
    target.llPayScanner = Utils.castView(view, R.id.ll_pay_scanner, "field 'llPayScanner'", LinearLayout.class);
    view7f080157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPayBalance = Utils.findRequiredViewAsType(source, R.id.tv_pay_balance, "field 'tvPayBalance'", TextView.class);
    // The cash, gift and coupon rows have no field; they are looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_pay_cash, "method 'onViewClicked'");
    view7f080153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_gift, "method 'onViewClicked'");
    view7f080156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_coupons, "method 'onViewClicked'");
    view7f080155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SupermarketOtherPayActivity target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.etPayCash = null;
    target.etPayGift = null;
    target.etPayCoupons = null;
    target.llPayScanner = null;
    target.tvPayBalance = null;

    // Listeners are removed so the views stop holding the activity through the anonymous listener
    // objects.
    view7f080098.setOnClickListener(null);
    view7f080098 = null;
    view7f080157.setOnClickListener(null);
    view7f080157 = null;
    view7f080153.setOnClickListener(null);
    view7f080153 = null;
    view7f080156.setOnClickListener(null);
    view7f080156 = null;
    view7f080155.setOnClickListener(null);
    view7f080155 = null;
  }
}
