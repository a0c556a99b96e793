/*
 * Binds the product row's name, count and price TextViews into ApplianceProductAdapter.ViewHolder
 * and clears them on unbind, which throws if called twice. A missing id or a view that is not a
 * TextView fails at construction.
 */
package com.galvirix.littlebee.module.appliances.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class ApplianceProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApplianceProductAdapter.ViewHolder target;

  @UiThread
  public ApplianceProductAdapter$ViewHolder_ViewBinding(ApplianceProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups search only the row view passed as source, so the same id name may also appear in
    // other layouts without clashing.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductNumber = Utils.findRequiredViewAsType(source, R.id.tv_product_number, "field 'tvProductNumber'", TextView.class);
    target.tvAppliancePrice = Utils.findRequiredViewAsType(source, R.id.tv_appliance_price, "field 'tvAppliancePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplianceProductAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a second unbind call into the exception above.
    this.target = null;

    target.tvProductName = null;
    target.tvProductNumber = null;
    target.tvAppliancePrice = null;
  }
}
