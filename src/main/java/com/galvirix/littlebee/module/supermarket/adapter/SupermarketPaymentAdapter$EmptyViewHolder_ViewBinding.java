/*
 * Binds the empty-row holder's message text view from an inflated row and clears it again on
 * unbind, which may run only once.
 */
package com.galvirix.littlebee.module.supermarket.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class SupermarketPaymentAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private SupermarketPaymentAdapter.EmptyViewHolder target;

  public SupermarketPaymentAdapter$EmptyViewHolder_ViewBinding(
      SupermarketPaymentAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no view with this id or it is not a TextView; the quoted field name is
    // used in that error.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    SupermarketPaymentAdapter.EmptyViewHolder target = this.target;
    // Clearing target before nulling fields makes any second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmpty = null;
  }
}
