/*
 * Binds the back button, title, toolbar, order-number input and search text of
 * SupermarketGroupInputActivity to its fields. Clicks on the back button and the search text are
 * routed to onViewClicked. The constructor resolves each view by id under a root view, and a
 * missing id makes the lookup fail with the field named. unbind clears the fields and detaches
 * both click listeners. It throws IllegalStateException if it is called again.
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

public class SupermarketGroupInputActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private SupermarketGroupInputActivity target;

  /**
   * Kept only so unbind can clear the back button's listener; the next field does the same for the
   * search text.
   */
  private View view2131230872;

  private View view2131231398;

  public SupermarketGroupInputActivity_ViewBinding(SupermarketGroupInputActivity target) {
    // Looks views up from the decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SupermarketGroupInputActivity_ViewBinding(final SupermarketGroupInputActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    view2131230872 = view;
    // The debouncing listener ignores a tap that comes before it re-enables itself, so a quick
    // double tap on search does not start two queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.etGroupInput = Utils.findRequiredViewAsType(source, R.id.et_group_input, "field 'etGroupInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_group_search, "field 'tvGroupSearch' and method 'onViewClicked'");
    target.tvGroupSearch = Utils.castView(view, R.id.tv_group_search, "field 'tvGroupSearch'", TextView.class);
    view2131231398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SupermarketGroupInputActivity target = this.target;
    // The second unbind ends here with an exception, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.etGroupInput = null;
    target.tvGroupSearch = null;

    // Detaching the listeners breaks the views' hold on the listeners, which reference the
    // activity.
    view2131230872.setOnClickListener(null);
    view2131230872 = null;
    view2131231398.setOnClickListener(null);
    view2131231398 = null;
  }
}
