/*
 * Connects SupermarketPaymentInfoActivity's annotated fields to views in its layout and routes
 * clicks on the back button and the empty view to its onViewClicked. The constructor looks up each
 * required view, checks its type and assigns it to the target's field. It also keeps the two
 * clickable views so that unbind can clear their listeners. unbind nulls every bound field and may
 * be called only once.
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

public class SupermarketPaymentInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private SupermarketPaymentInfoActivity target;

  /**
   * The back button view, kept only so unbind can remove the click listener set on it.
   */
  private View view2131230872;

  /**
   * The empty-content view, kept for the same reason as the back button view.
   */
  private View view2131231203;

  /**
   * Uses the window's decor view as the root for every lookup, so all ids must exist in the
   * activity's content.
   */
  public SupermarketPaymentInfoActivity_ViewBinding(SupermarketPaymentInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupermarketPaymentInfoActivity_ViewBinding(final SupermarketPaymentInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the id is missing;
    // castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    view2131230872 = view;
    // A debouncing listener ignores clicks that follow one another too quickly, then forwards to
    // onViewClicked, which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.tvPaymentMember = Utils.findRequiredViewAsType(source, R.id.tv_payment_member, "field 'tvPaymentMember'", TextView.class);
    target.tvPaymentCash = Utils.findRequiredViewAsType(source, R.id.tv_payment_cash, "field 'tvPaymentCash'", TextView.class);
    target.tvPaymentTime = Utils.findRequiredViewAsType(source, R.id.tv_payment_time, "field 'tvPaymentTime'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.xrvPaymentContent = Utils.findRequiredViewAsType(source, R.id.xrv_payment_content, "field 'xrvPaymentContent'", RecyclerView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.llContentError = Utils.findRequiredViewAsType(source, R.id.ll_content_error, "field 'llContentError'", LinearLayout.class);
    // Bound like the back button because the empty view is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.rl_content_empty, "field 'rlContentEmpty' and method 'onViewClicked'");
    target.rlContentEmpty = Utils.castView(view, R.id.rl_content_empty, "field 'rlContentEmpty'", RelativeLayout.class);
    view2131231203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SupermarketPaymentInfoActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.rlTitleBar = null;
    target.tvPaymentMember = null;
    target.tvPaymentCash = null;
    target.tvPaymentTime = null;
    target.tvCreateTime = null;
    target.xrvPaymentContent = null;
    target.tvAllPrice = null;
    target.llContentError = null;
    target.rlContentEmpty = null;

    // Removing the listeners drops their reference to the target, and the views are then released
    // as well.
    view2131230872.setOnClickListener(null);
    view2131230872 = null;
    view2131231203.setOnClickListener(null);
    view2131231203 = null;
  }
}
