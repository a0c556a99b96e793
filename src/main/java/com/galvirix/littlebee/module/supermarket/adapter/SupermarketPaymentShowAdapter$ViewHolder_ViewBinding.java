/*
 * Binds the six view fields of a read-only payment summary row to the views with matching ids in
 * an inflated row, and clears them on unbind. The holder's fields are filled during holder
 * construction, before the adapter writes data into them. unbind stores null in the target before
 * clearing, so only the first call succeeds.
 */
package com.galvirix.littlebee.module.supermarket.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class SupermarketPaymentShowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SupermarketPaymentShowAdapter.ViewHolder target;

  public SupermarketPaymentShowAdapter$ViewHolder_ViewBinding(
      SupermarketPaymentShowAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws with the quoted field name if the row lacks this id or it is not a TextView, so a
    // layout change must keep all six ids and types.
    target.tvPaymentType = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'tvPaymentType'", TextView.class);
    target.llPaymentType = Utils.findRequiredViewAsType(source, R.id.ll_payment_type, "field 'llPaymentType'", LinearLayout.class);
    target.tvPaymentNumber = Utils.findRequiredViewAsType(source, R.id.tv_payment_number, "field 'tvPaymentNumber'", TextView.class);
    target.llPaymentNumber = Utils.findRequiredViewAsType(source, R.id.ll_payment_number, "field 'llPaymentNumber'", LinearLayout.class);
    target.tvPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_payment_price, "field 'tvPaymentPrice'", TextView.class);
    target.llPaymentPrice = Utils.findRequiredViewAsType(source, R.id.ll_payment_price, "field 'llPaymentPrice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SupermarketPaymentShowAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, the check above throws on any later unbind, so the fields are cleared
    // exactly once.
    this.target = null;

    target.tvPaymentType = null;
    target.llPaymentType = null;
    target.tvPaymentNumber = null;
    target.llPaymentNumber = null;
    target.tvPaymentPrice = null;
    target.llPaymentPrice = null;
  }
}
