/*
 * Wires ContactUserActivity's nine view fields and its click handling to its layout. The
 * constructor assigns each field from the source view, failing if a view is missing or has the
 * wrong type. Three clickable views are also kept in fields so unbind can remove their listeners.
 * Every click on them goes through DebouncingOnClickListener into onViewClicked. unbind nulls all
 * fields and listeners and works only once.
 */
package com.galvirix.littlebee.module.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class ContactUserActivity_ViewBinding implements Unbinder {
  private ContactUserActivity target;

  private View view2131230872;

  private View view2131231375;

  private View view2131231380;

  public ContactUserActivity_ViewBinding(ContactUserActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ContactUserActivity_ViewBinding(final ContactUserActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    // Kept so unbind can remove this view's listener later.
    view2131230872 = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession before passing the
    // view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserOrganization = Utils.findRequiredViewAsType(source, R.id.tv_user_organization, "field 'tvUserOrganization'", TextView.class);
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tvFlag'", TextView.class);
    target.tvUserMobile = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile, "field 'tvUserMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_mobile, "field 'tvCallMobile' and method 'onViewClicked'");
    target.tvCallMobile = Utils.castView(view, R.id.tv_call_mobile, "field 'tvCallMobile'", TextView.class);
    view2131231375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_im, "field 'tvCreateIm' and method 'onViewClicked'");
    target.tvCreateIm = Utils.castView(view, R.id.tv_create_im, "field 'tvCreateIm'", TextView.class);
    view2131231380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactUserActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tvUserName = null;
    target.tvUserOrganization = null;
    target.tvFlag = null;
    target.tvUserMobile = null;
    target.tvCallMobile = null;
    target.tvCreateIm = null;

    // Clearing the listeners drops the anonymous listeners' references to the activity.
    view2131230872.setOnClickListener(null);
    view2131230872 = null;
    view2131231375.setOnClickListener(null);
    view2131231375 = null;
    view2131231380.setOnClickListener(null);
    view2131231380 = null;
  }
}
