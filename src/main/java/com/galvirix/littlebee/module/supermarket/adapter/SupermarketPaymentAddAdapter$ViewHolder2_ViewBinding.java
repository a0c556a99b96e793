/*
 * Binds the four view fields of the second entry-row kind to views found by id in an inflated row,
 * and nulls them again on unbind. The ids and types match the first row kind, so both layouts must
 * provide the same four views. A second unbind throws, because the target is cleared before the
 * fields.
 */
package com.galvirix.littlebee.module.supermarket.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class SupermarketPaymentAddAdapter$ViewHolder2_ViewBinding implements Unbinder {
  private SupermarketPaymentAddAdapter.ViewHolder2 target;

  public SupermarketPaymentAddAdapter$ViewHolder2_ViewBinding(
      SupermarketPaymentAddAdapter.ViewHolder2 target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.tvPaymentType = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'tvPaymentType'", TextView.class);
    target.llPaymentType = Utils.findRequiredViewAsType(source, R.id.ll_payment_type, "field 'llPaymentType'", LinearLayout.class);
    target.tvPaymentNumber = Utils.findRequiredViewAsType(source, R.id.tv_payment_number, "field 'tvPaymentNumber'", TextView.class);
    target.tvPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_payment_price, "field 'tvPaymentPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    SupermarketPaymentAddAdapter.ViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the fields is what makes the second-call check above work.
    this.target = null;

    target.tvPaymentType = null;
    target.llPaymentType = null;
    target.tvPaymentNumber = null;
    target.tvPaymentPrice = null;
  }
}
