/*
 * Fills the view fields of the product row holder from an inflated row view and clears them again
 * on request. The constructor looks up ten views by resource id and stores each, cast to its
 * widget type, in the holder; unbind nulls the same ten fields. ButterKnife.bind in the holder
 * finds this class by the holder's binary name plus "_ViewBinding", so the class name and this
 * two-argument constructor must stay in step with the holder.
 */
package com.galvirix.littlebee.module.supermarket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class SupermarketConfigProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null so that a second unbind can be detected.
   */
  private SupermarketConfigProductAdapter.ViewHolder target;

  public SupermarketConfigProductAdapter$ViewHolder_ViewBinding(
      SupermarketConfigProductAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the field text, when the id is missing
    // from the row or the view has another type, so every id here must exist in the inflated
    // layout.
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.ivGoodsDelete = Utils.findRequiredViewAsType(source, R.id.iv_goods_delete, "field 'ivGoodsDelete'", ImageView.class);
    target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tvGoodsNumber'", TextView.class);
    target.ivGoodsAdd = Utils.findRequiredViewAsType(source, R.id.iv_goods_add, "field 'ivGoodsAdd'", ImageView.class);
    target.llGoodsNumber = Utils.findRequiredViewAsType(source, R.id.ll_goods_number, "field 'llGoodsNumber'", LinearLayout.class);
    target.llGoodsDelete = Utils.findRequiredViewAsType(source, R.id.ll_goods_delete, "field 'llGoodsDelete'", LinearLayout.class);
    target.ivWeightGoodsDelete = Utils.findRequiredViewAsType(source, R.id.iv_weight_goods_delete, "field 'ivWeightGoodsDelete'", ImageView.class);
    target.tvWeightGoods = Utils.findRequiredViewAsType(source, R.id.tv_weight_goods, "field 'tvWeightGoods'", TextView.class);
    target.llWeightGoodsDelete = Utils.findRequiredViewAsType(source, R.id.ll_weight_goods_delete, "field 'llWeightGoodsDelete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SupermarketConfigProductAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeat unbind fails at the check above instead of
    // running twice.
    this.target = null;

    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.ivGoodsDelete = null;
    target.tvGoodsNumber = null;
    target.ivGoodsAdd = null;
    target.llGoodsNumber = null;
    target.llGoodsDelete = null;
    target.ivWeightGoodsDelete = null;
    target.tvWeightGoods = null;
    target.llWeightGoodsDelete = null;
  }
}
