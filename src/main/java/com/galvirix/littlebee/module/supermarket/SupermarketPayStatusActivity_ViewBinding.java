/*
 * Connects the annotated fields of SupermarketPayStatusActivity to views in its layout and routes
 * clicks on three of them to onViewClicked. The constructor looks up each id under a root view,
 * casts the view to the field's type and stores it on the activity. The three clickable views are
 * also kept here so that unbind can detach their listeners. unbind clears every field and listener
 * and may run only once.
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

public class SupermarketPayStatusActivity_ViewBinding implements Unbinder {
  private SupermarketPayStatusActivity target;

  private View buttonBackView;
  private View tvPayCheckView;
  private View tvPayBackView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set, as onCreate
   * does before binding.
   */
  public SupermarketPayStatusActivity_ViewBinding(SupermarketPayStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupermarketPayStatusActivity_ViewBinding(final SupermarketPayStatusActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method when the layout lacks
    // the id, so the layout and the activity must stay in step.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    buttonBackView = view;
    // DebouncingOnClickListener collapses rapid repeat taps into one call before forwarding the
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.ivPayIcon = Utils.findRequiredViewAsType(source, R.id.iv_pay_icon, "field 'ivPayIcon'", ImageView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.tvPayChange = Utils.findRequiredViewAsType(source, R.id.tv_pay_change, "field 'tvPayChange'", TextView.class);
    target.llPayChange = Utils.findRequiredViewAsType(source, R.id.ll_pay_change, "field 'llPayChange'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_check, "field 'tvPayCheck' and method 'onViewClicked'");
    target.tvPayCheck = Utils.castView(view, R.id.tv_pay_check, "field 'tvPayCheck'", TextView.class);
    tvPayCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_back, "field 'tvPayBack' and method 'onViewClicked'");
    target.tvPayBack = Utils.castView(view, R.id.tv_pay_back, "field 'tvPayBack'", TextView.class);
    tvPayBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.llContentError = Utils.findRequiredViewAsType(source, R.id.ll_content_error, "field 'llContentError'", LinearLayout.class);
    target.rlContentEmpty = Utils.findRequiredViewAsType(source, R.id.rl_content_empty, "field 'rlContentEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SupermarketPayStatusActivity target = this.target;
    // A second unbind throws instead of running again on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means this binding no longer holds the activity.
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.ivPayIcon = null;
    target.tvPayStatus = null;
    target.tvPayPrice = null;
    target.tvPayChange = null;
    target.llPayChange = null;
    target.tvPayCheck = null;
    target.tvPayBack = null;
    target.rlTitleBar = null;
    target.llContentError = null;
    target.rlContentEmpty = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    tvPayCheckView.setOnClickListener(null);
    tvPayCheckView = null;
    tvPayBackView.setOnClickListener(null);
    tvPayBackView = null;
  }
}
