/*
 * Writes the invoice and balance text views found in a row into its holder at construction, and
 * nulls them again on unbind.
 */
package com.galvirix.littlebee.module.appliances.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

/**
 * Binds the two required row views of the open bill holder.
 */
public class ApplianceOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApplianceOrderAdapter.ViewHolder target;

  @UiThread
  public ApplianceOrderAdapter$ViewHolder_ViewBinding(ApplianceOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and names
    // the field in its message.
    target.tvInvoiceNo = Utils.findRequiredViewAsType(source, R.id.tv_invoice_no, "field 'tvInvoiceNo'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplianceOrderAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to the row's views so they are not kept after unbinding.
    target.tvInvoiceNo = null;
    target.tvBalance = null;
  }
}
