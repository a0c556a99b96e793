/*
 * Binds the info row holder's name, price and count text views by resource id, and nulls them
 * again in unbind. A missing or mistyped view makes its lookup throw IllegalStateException, and
 * this class must keep the name ButterKnife.bind derives from the holder.
 */
package com.galvirix.littlebee.module.supermarket.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class SupermarketInfoProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SupermarketInfoProductAdapter.ViewHolder target;

  public SupermarketInfoProductAdapter$ViewHolder_ViewBinding(
      SupermarketInfoProductAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tvGoodsNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    SupermarketInfoProductAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so calling unbind again throws at the check above.
    this.target = null;

    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.tvGoodsNumber = null;
  }
}
