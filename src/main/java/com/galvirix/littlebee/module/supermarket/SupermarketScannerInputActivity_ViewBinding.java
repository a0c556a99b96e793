/*
 * Looks up the back button, title, toolbar, product input and commit label under the given root,
 * casting each to its declared type and throwing at the first missing or mistyped id. Only the two
 * clickable views get private copies, so unbind can detach their listeners after the activity's
 * fields are nulled. A second unbind throws.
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
 * Binds five views of SupermarketScannerInputActivity and routes the back and commit clicks to
 * onViewClicked.
 */
public class SupermarketScannerInputActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private SupermarketScannerInputActivity target;

  private View buttonBackView;

  private View tvProductCommitView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   */
  public SupermarketScannerInputActivity_ViewBinding(SupermarketScannerInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupermarketScannerInputActivity_ViewBinding(final SupermarketScannerInputActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    buttonBackView = view;
    // Each tap reaches onViewClicked with the tapped view, and the activity's switch tests that
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a listener are found and cast in one call, failing the same way if they are
    // missing.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.etProductInput = Utils.findRequiredViewAsType(source, R.id.et_product_input, "field 'etProductInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_product_commit, "field 'tvProductCommit' and method 'onViewClicked'");
    target.tvProductCommit = Utils.castView(view, R.id.tv_product_commit, "field 'tvProductCommit'", TextView.class);
    tvProductCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SupermarketScannerInputActivity target = this.target;
    // Throws on a second call rather than returning silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.etProductInput = null;
    target.tvProductCommit = null;

    // Detaching the listeners releases their captured reference to the activity.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    tvProductCommitView.setOnClickListener(null);
    tvProductCommitView = null;
  }
}
