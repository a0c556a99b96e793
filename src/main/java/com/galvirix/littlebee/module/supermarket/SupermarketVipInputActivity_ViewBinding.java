/*
 * Looks up the back button, title, toolbar, member input and commit label under the given root,
 * casting each to its declared type and throwing at the first missing or mistyped id. The two
 * clickable views are also held privately, so unbind can remove their listeners after it nulls the
 * activity's fields. A second unbind throws.
 */
package com.galvirix.littlebee.module.supermarket;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

/**
 * Binds five views of SupermarketVipInputActivity and routes the back and commit clicks to
 * onViewClicked.
 */
public class SupermarketVipInputActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a repeated unbind is detected through this field.
   */
  private SupermarketVipInputActivity target;

  private View buttonBackView;

  private View tvVipCommitView;

  /**
   * Relies on the window's decor view, so setContentView must have run first.
   */
  public SupermarketVipInputActivity_ViewBinding(SupermarketVipInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupermarketVipInputActivity_ViewBinding(final SupermarketVipInputActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    buttonBackView = view;
    // A tap passes the tapped view to onViewClicked, whose switch picks back or commit by id;
    // quick repeat taps are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Found and cast in one call; a missing id or a view of another type throws.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.etVipInput = Utils.findRequiredViewAsType(source, R.id.et_vip_input, "field 'etVipInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_vip_commit, "field 'tvVipCommit' and method 'onViewClicked'");
    target.tvVipCommit = Utils.castView(view, R.id.tv_vip_commit, "field 'tvVipCommit'", TextView.class);
    tvVipCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SupermarketVipInputActivity target = this.target;
    // A second call fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.etVipInput = null;
    target.tvVipCommit = null;

    // Removing the listeners releases the references to the activity that they capture.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    tvVipCommitView.setOnClickListener(null);
    tvVipCommitView = null;
  }
}
