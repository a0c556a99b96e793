/*
 * Looks up the four row views of a SupermarketShowProductAdapter.ViewHolder when the holder binds
 * itself, and nulls them again on unbind. Each lookup throws, naming the field, if its id is
 * missing from the row or belongs to another view class.
 */
package com.galvirix.littlebee.module.supermarket.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class SupermarketShowProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SupermarketShowProductAdapter.ViewHolder target;

  @UiThread
  public SupermarketShowProductAdapter$ViewHolder_ViewBinding(
      SupermarketShowProductAdapter.ViewHolder target, View source) {
    this.target = target;

    // The class given here must match the layout, or the lookup fails.
    target.llShowProduct = Utils.findRequiredViewAsType(source, R.id.ll_show_product, "field 'llShowProduct'", RelativeLayout.class);
    target.tvShowProductName = Utils.findRequiredViewAsType(source, R.id.tv_show_product_name, "field 'tvShowProductName'", TextView.class);
    target.tvShowProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_show_product_price, "field 'tvShowProductPrice'", TextView.class);
    target.tvShowProductCode = Utils.findRequiredViewAsType(source, R.id.tv_show_product_code, "field 'tvShowProductCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupermarketShowProductAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llShowProduct = null;
    target.tvShowProductName = null;
    target.tvShowProductPrice = null;
    target.tvShowProductCode = null;
  }
}
