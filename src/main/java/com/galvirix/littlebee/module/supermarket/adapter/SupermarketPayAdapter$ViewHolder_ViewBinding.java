/*
 * Binds the payment row holder's icon and two text fields from a row view by resource id, and
 * nulls them on unbind. Each lookup throws IllegalStateException for a missing or mistyped view,
 * and a second unbind fails on the cleared target.
 */
package com.galvirix.littlebee.module.supermarket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class SupermarketPayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SupermarketPayAdapter.ViewHolder target;

  public SupermarketPayAdapter$ViewHolder_ViewBinding(SupermarketPayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivPayType = Utils.findRequiredViewAsType(source, R.id.iv_pay_type, "field 'ivPayType'", ImageView.class);
    target.tvPayName = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'tvPayName'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    SupermarketPayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPayType = null;
    target.tvPayName = null;
    target.tvPayPrice = null;
  }
}
