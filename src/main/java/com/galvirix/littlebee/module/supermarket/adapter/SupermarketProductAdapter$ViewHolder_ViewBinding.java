/*
 * Wires the row views of a SupermarketProductAdapter.ViewHolder to their layout ids and later
 * releases them. The constructor runs when the holder binds itself through ButterKnife. It looks
 * up ten views in the inflated row and stores each one in the matching holder field. unbind nulls
 * those same fields and the stored target, so it may run only once per binding.
 */
package com.galvirix.littlebee.module.supermarket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class SupermarketProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which also marks the binding as spent.
   */
  private SupermarketProductAdapter.ViewHolder target;

  @UiThread
  public SupermarketProductAdapter$ViewHolder_ViewBinding(SupermarketProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted field name goes into that error message.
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
  @CallSuper
  public void unbind() {
    SupermarketProductAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
