/*
 * Looks up the four text views under the row view passed in, casting each to TextView and throwing
 * at the first missing or mistyped id. With no taps bound, unbind only nulls the holder's fields,
 * and it throws on a second call.
 */
package com.galvirix.littlebee.module.supermarket.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

/**
 * Fills every field of SupermarketOrderAdapter.ViewHolder from the row view, and unbind clears
 * them.
 */
public class SupermarketOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SupermarketOrderAdapter.ViewHolder target;

  /**
   * There is only this two-argument form, so the caller must pass the row view to search.
   */
  public SupermarketOrderAdapter$ViewHolder_ViewBinding(SupermarketOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    SupermarketOrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvOrderNumber = null;
    target.tvOrderTime = null;
    target.tvOrderPrice = null;
    target.tvOrderStatus = null;
  }
}
