/*
 * Connects the activity's annotated fields and its click handler to the layout. The constructor
 * looks up each view by id in the source view, casts it to the field's type and stores it. It also
 * attaches click listeners to the back button and the empty-state container, and both listeners
 * forward to onViewClicked. unbind undoes this once by nulling the fields and removing the
 * listeners, and a second call throws.
 */
package com.galvirix.littlebee.module.supermarket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class SupermarketAuthorizeQRActivity_ViewBinding implements Unbinder {
  private SupermarketAuthorizeQRActivity target;

  private View buttonBackView;

  private View rlContentEmptyView;

  @UiThread
  public SupermarketAuthorizeQRActivity_ViewBinding(SupermarketAuthorizeQRActivity target) {
    // With no explicit source, views are looked up under the window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupermarketAuthorizeQRActivity_ViewBinding(final SupermarketAuthorizeQRActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, so a layout that lacks
    // the view fails at bind time.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    // The view is kept so that unbind can remove its listener.
    buttonBackView = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivAuthorizeCode = Utils.findRequiredViewAsType(source, R.id.iv_authorize_code, "field 'ivAuthorizeCode'", ImageView.class);
    target.llContentError = Utils.findRequiredViewAsType(source, R.id.ll_content_error, "field 'llContentError'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_content_empty, "field 'rlContentEmpty' and method 'onViewClicked'");
    target.rlContentEmpty = Utils.castView(view, R.id.rl_content_empty, "field 'rlContentEmpty'", RelativeLayout.class);
    rlContentEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupermarketAuthorizeQRActivity target = this.target;
    // The target is cleared on the first call, so a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.rlTitleBar = null;
    target.ivAuthorizeCode = null;
    target.llContentError = null;
    target.rlContentEmpty = null;

    // Removing the listeners releases the anonymous listener objects, which hold a reference to
    // the activity.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    rlContentEmptyView.setOnClickListener(null);
    rlContentEmptyView = null;
  }
}
