/*
 * Binds the views of SupermarketGoodsConfigActivity's layout to the activity's fields and routes
 * clicks on the back button, the save text and the scanner icon to its onViewClicked method. The
 * constructor looks up every view by id under one root view and casts it to the field's type.
 * Utils.findRequiredView fails when an id is absent, naming the field in its message. The three
 * clickable views are also kept in private fields, so unbind can later detach their listeners.
 * unbind clears the activity's view fields and those listeners, and it may run only once, because
 * a second call throws IllegalStateException.
 */
package com.galvirix.littlebee.module.supermarket;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class SupermarketGoodsConfigActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks bindings that are already
   * cleared.
   */
  private SupermarketGoodsConfigActivity target;

  /**
   * Holds the clickable back button so unbind can remove its listener; the two fields below do the
   * same for the save text and the scanner icon.
   */
  private View view2131230872;

  private View view2131231438;

  private View view2131231265;

  /**
   * Uses the window's decor view as the lookup root, so ids anywhere in the activity's content are
   * found; the content must already be set, or the required lookups fail.
   */
  public SupermarketGoodsConfigActivity_ViewBinding(SupermarketGoodsConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupermarketGoodsConfigActivity_ViewBinding(final SupermarketGoodsConfigActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message raised when the id is not found in the
    // layout.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    view2131230872 = view;
    // Clicks go through ButterKnife's debouncing listener, which ignores a second tap that arrives
    // before the listener re-enables itself on the main thread; all three clickable views share
    // the same onViewClicked handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_save_products, "field 'tvSaveProducts' and method 'onViewClicked'");
    target.tvSaveProducts = Utils.castView(view, R.id.tv_save_products, "field 'tvSaveProducts'", TextView.class);
    view2131231438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scanner_code, "field 'ivScannerCode' and method 'onViewClicked'");
    target.ivScannerCode = Utils.castView(view, R.id.iv_scanner_code, "field 'ivScannerCode'", ImageView.class);
    view2131231265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSearchTitle = Utils.findRequiredViewAsType(source, R.id.ll_search_title, "field 'llSearchTitle'", LinearLayout.class);
    target.llProductTitle = Utils.findRequiredViewAsType(source, R.id.ll_product_title, "field 'llProductTitle'", LinearLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SupermarketGoodsConfigActivity target = this.target;
    // Guards against unbinding twice; the target is read into a local first so it can be cleared
    // before its fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tvSaveProducts = null;
    target.rlTitleBar = null;
    target.etInputCode = null;
    target.ivScannerCode = null;
    target.llSearchTitle = null;
    target.llProductTitle = null;
    target.rvContent = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which in turn
    // hold the target activity.
    view2131230872.setOnClickListener(null);
    view2131230872 = null;
    view2131231438.setOnClickListener(null);
    view2131231438 = null;
    view2131231265.setOnClickListener(null);
    view2131231265 = null;
  }
}
