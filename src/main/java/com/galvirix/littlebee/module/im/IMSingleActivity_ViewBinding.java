/*
 * Fills the view fields of IMSingleActivity with views found under a root view, sends clicks on
 * five of them to the activity's single onViewClicked method, and undoes all of this in unbind.
 * The constructor finds each required view by id, casts it to the field's widget type and assigns
 * it to the activity. It also keeps each clickable view in a field of its own, so that its
 * listener can be removed later. unbind must be called at most once after construction: it nulls
 * the activity's fields, removes each stored listener, and throws if called again.
 */
package com.galvirix.littlebee.module.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class IMSingleActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private IMSingleActivity target;

  /**
   * Back-button view, kept only so unbind can clear its click listener. The other four view fields
   * below serve the same purpose for their clickable views.
   */
  private View view7f080098;

  private View view7f080167;

  private View view7f08014f;

  private View view7f0802cf;

  private View view7f080291;

  /**
   * Uses the window's decor view as the search root, so each id must be found somewhere in the
   * activity's whole view tree.
   */
  public IMSingleActivity_ViewBinding(IMSingleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IMSingleActivity_ViewBinding(final IMSingleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the description string names the field and
    // method in the error. The found view is then cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    view7f080098 = view;
    // The debouncing listener ignores rapid repeat clicks before calling doClick. All five
    // clickable views share onViewClicked, which receives the clicked view so it can branch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are looked up and cast in one step and get no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvOrganizationName = Utils.findRequiredViewAsType(source, R.id.tv_organization_name, "field 'tvOrganizationName'", TextView.class);
    target.ivToInfo = Utils.findRequiredViewAsType(source, R.id.iv_to_info, "field 'ivToInfo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_to_user_info, "field 'llToUserInfo' and method 'onViewClicked'");
    target.llToUserInfo = Utils.castView(view, R.id.ll_to_user_info, "field 'llToUserInfo'", RelativeLayout.class);
    view7f080167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_create_group_im, "field 'llCreateGroupIm' and method 'onViewClicked'");
    target.llCreateGroupIm = Utils.castView(view, R.id.ll_create_group_im, "field 'llCreateGroupIm'", LinearLayout.class);
    view7f08014f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two switches are bound without any listener here.
    target.switchDisturb = Utils.findRequiredViewAsType(source, R.id.switch_disturb, "field 'switchDisturb'", Switch.class);
    target.switchTop = Utils.findRequiredViewAsType(source, R.id.switch_top, "field 'switchTop'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tv_search_im_log, "field 'tvSearchImLog' and method 'onViewClicked'");
    target.tvSearchImLog = Utils.castView(view, R.id.tv_search_im_log, "field 'tvSearchImLog'", TextView.class);
    view7f0802cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_im_log, "field 'tvClearImLog' and method 'onViewClicked'");
    target.tvClearImLog = Utils.castView(view, R.id.tv_clear_im_log, "field 'tvClearImLog'", TextView.class);
    view7f080291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    IMSingleActivity target = this.target;
    // A null target means unbind already ran, so throwing here makes sure the bindings are torn
    // down only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views after teardown.
    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tvUserName = null;
    target.tvOrganizationName = null;
    target.ivToInfo = null;
    target.llToUserInfo = null;
    target.llCreateGroupIm = null;
    target.switchDisturb = null;
    target.switchTop = null;
    target.tvSearchImLog = null;
    target.tvClearImLog = null;

    // Listeners are removed before the held views are released, because the anonymous listeners
    // capture the activity and would otherwise keep it reachable through these views.
    view7f080098.setOnClickListener(null);
    view7f080098 = null;
    view7f080167.setOnClickListener(null);
    view7f080167 = null;
    view7f08014f.setOnClickListener(null);
    view7f08014f = null;
    view7f0802cf.setOnClickListener(null);
    view7f0802cf = null;
    view7f080291.setOnClickListener(null);
    view7f080291 = null;
  }
}
