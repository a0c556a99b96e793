/*
 * Fills the three view fields of an AppliancePayAdapter.ViewHolder from one row view and clears
 * them again on unbind. A missing id makes construction fail, and unbind may run only once.
 */
package com.galvirix.littlebee.module.appliances.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class AppliancePayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppliancePayAdapter.ViewHolder target;

  @UiThread
  public AppliancePayAdapter$ViewHolder_ViewBinding(AppliancePayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup both finds and type-checks the view, so a layout change to another view type
    // fails here rather than at first use.
    target.ivPayType = Utils.findRequiredViewAsType(source, R.id.iv_pay_type, "field 'ivPayType'", ImageView.class);
    target.tvPayName = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'tvPayName'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppliancePayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.ivPayType = null;
    target.tvPayName = null;
    target.tvPayPrice = null;
  }
}
