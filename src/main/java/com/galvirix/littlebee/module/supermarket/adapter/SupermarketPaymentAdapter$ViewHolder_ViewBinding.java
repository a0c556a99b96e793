/*
 * Connects each view field of a payment-list row holder to the view with the matching id inside
 * the inflated row, and releases them on unbind. The constructor must finish before the holder's
 * fields are read, because the adapter's bind step writes through them. unbind nulls the stored
 * target first and then every field. After that the holder no longer refers to the row's views,
 * and a second unbind throws.
 */
package com.galvirix.littlebee.module.supermarket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class SupermarketPaymentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SupermarketPaymentAdapter.ViewHolder target;

  public SupermarketPaymentAdapter$ViewHolder_ViewBinding(SupermarketPaymentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view has another type, so the
    // layout must contain all eight ids with these types.
    target.tvPaymentNumber = Utils.findRequiredViewAsType(source, R.id.tv_payment_number, "field 'tvPaymentNumber'", TextView.class);
    target.llPaymentNumber = Utils.findRequiredViewAsType(source, R.id.ll_payment_number, "field 'llPaymentNumber'", LinearLayout.class);
    target.tvPaymentTime = Utils.findRequiredViewAsType(source, R.id.tv_payment_time, "field 'tvPaymentTime'", TextView.class);
    target.llPaymentTime = Utils.findRequiredViewAsType(source, R.id.ll_payment_time, "field 'llPaymentTime'", LinearLayout.class);
    target.tvPaymentCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_payment_create_time, "field 'tvPaymentCreateTime'", TextView.class);
    target.llPaymentCreateTime = Utils.findRequiredViewAsType(source, R.id.ll_payment_create_time, "field 'llPaymentCreateTime'", LinearLayout.class);
    target.tvPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_payment_price, "field 'tvPaymentPrice'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    SupermarketPaymentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference before clearing fields marks the binding as used, so the null
    // check above rejects a repeat call.
    this.target = null;

    // Nulls the same eight fields set in the constructor, in the same order.
    target.tvPaymentNumber = null;
    target.llPaymentNumber = null;
    target.tvPaymentTime = null;
    target.llPaymentTime = null;
    target.tvPaymentCreateTime = null;
    target.llPaymentCreateTime = null;
    target.tvPaymentPrice = null;
    target.ivRight = null;
  }
}
