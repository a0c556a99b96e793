/*
 * Fills a receipt row holder's TextView fields from its row view when the holder is built, and
 * clears them again on unbind. The constructor looks each view up by id under the given source
 * view. unbind drops its own reference to the holder before touching any field, so a second call
 * throws instead of clearing twice.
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
 * Binds the five required row views of the receipt holder.
 */
public class ApplianceReceiptAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It becomes null once unbind has run, and that null is how a repeated
   * unbind is detected.
   */
  private ApplianceReceiptAdapter.ViewHolder target;

  @UiThread
  public ApplianceReceiptAdapter$ViewHolder_ViewBinding(ApplianceReceiptAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another type, fails here with the quoted
    // field name rather than leaving a null field for onBindViewHolder to hit later.
    target.tvReceiptNumber = Utils.findRequiredViewAsType(source, R.id.tv_receipt_number, "field 'tvReceiptNumber'", TextView.class);
    target.tvReceiptTime = Utils.findRequiredViewAsType(source, R.id.tv_receipt_time, "field 'tvReceiptTime'", TextView.class);
    target.tvReceiptPrice = Utils.findRequiredViewAsType(source, R.id.tv_receipt_price, "field 'tvReceiptPrice'", TextView.class);
    target.tvReceiptStatus = Utils.findRequiredViewAsType(source, R.id.tv_receipt_status, "field 'tvReceiptStatus'", TextView.class);
    target.tvReceiptPay = Utils.findRequiredViewAsType(source, R.id.tv_receipt_pay, "field 'tvReceiptPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplianceReceiptAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReceiptNumber = null;
    target.tvReceiptTime = null;
    target.tvReceiptPrice = null;
    target.tvReceiptStatus = null;
    target.tvReceiptPay = null;
  }
}
