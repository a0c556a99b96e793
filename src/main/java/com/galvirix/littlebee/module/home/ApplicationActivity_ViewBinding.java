/*
 * Connects ApplicationActivity's annotated view fields and back-button handler to the views in its
 * layout, and undoes that connection in unbind. The one-argument constructor searches the window's
 * decor view. The two-argument constructor looks up each id, failing if a view is missing or has
 * the wrong type, and routes back-button clicks to onViewClicked.
 */
package com.galvirix.littlebee.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ApplicationActivity_ViewBinding implements Unbinder {
  private ApplicationActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View buttonBackView;

  @UiThread
  public ApplicationActivity_ViewBinding(ApplicationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplicationActivity_ViewBinding(final ApplicationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    buttonBackView = view;
    // The debouncing listener collapses rapid repeated taps, so one burst of clicks does not call
    // onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.xrvContent = Utils.findRequiredViewAsType(source, R.id.xrv_content, "field 'xrvContent'", XRecyclerView.class);
    target.tvMenuTitle = Utils.findRequiredViewAsType(source, R.id.tv_menu_title, "field 'tvMenuTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplicationActivity target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds views after unbinding.
    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.xrvContent = null;
    target.tvMenuTitle = null;

    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
  }
}
