/*
 * Binds ApplianceCashierActivity's annotated view fields and its back-button click to views found
 * under the given source view, using ButterKnife helpers. The one-argument constructor uses the
 * window's decor view as that source. unbind undoes this once by clearing the fields and the click
 * listener, and a second call throws IllegalStateException.
 */
package com.galvirix.littlebee.module.appliances;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ApplianceCashierActivity_ViewBinding implements Unbinder {
  private ApplianceCashierActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's buttonBack field has been
   * cleared.
   */
  private View buttonBackView;

  public ApplianceCashierActivity_ViewBinding(ApplianceCashierActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplianceCashierActivity_ViewBinding(final ApplianceCashierActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup fail instead of returning null; the quoted text names the
    // field and method for the failure message.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    buttonBackView = view;
    // The debouncing listener drops repeated clicks that come in quick succession, so a fast
    // double tap on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.xrvContent = Utils.findRequiredViewAsType(source, R.id.xrv_content, "field 'xrvContent'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    ApplianceCashierActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call hits the check above and throws.
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.xrvContent = null;

    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
  }
}
