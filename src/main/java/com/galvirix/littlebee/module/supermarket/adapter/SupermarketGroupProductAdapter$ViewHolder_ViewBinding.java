/*
 * Fills the three text fields of the group product row holder from a row view, then clears them on
 * unbind. ButterKnife.bind in that holder reaches this class through its name, and each lookup
 * throws IllegalStateException if an id is absent or has another type.
 */
package com.galvirix.littlebee.module.supermarket.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class SupermarketGroupProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SupermarketGroupProductAdapter.ViewHolder target;

  public SupermarketGroupProductAdapter$ViewHolder_ViewBinding(
      SupermarketGroupProductAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tvGoodsNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    SupermarketGroupProductAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the null check above.
    this.target = null;

    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.tvGoodsNumber = null;
  }
}
