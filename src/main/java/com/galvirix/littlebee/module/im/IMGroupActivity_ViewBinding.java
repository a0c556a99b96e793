/*
 * Connects IMGroupActivity to its layout through ButterKnife: the constructor looks up each view
 * by id, assigns it to the matching activity field, and for the six clickable views installs a
 * DebouncingOnClickListener that forwards the click to onViewClicked. The Utils lookups throw,
 * using the given field description, when a view is missing or has the wrong type, so the layout
 * must contain every id listed. The six clickable views are also kept in this object so unbind can
 * detach their listeners after clearing the activity fields. unbind nulls target first, so
 * bindings can be released only once.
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

public class IMGroupActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings have already been released.
   */
  private IMGroupActivity target;

  /**
   * Held separately because unbind clears the activity's fields before it removes these views'
   * listeners.
   */
  private View buttonBackView;
  private View llToUserInfoView;
  private View tvAddMemberView;
  private View tvDeleteMemberView;
  private View tvSearchImLogView;
  private View tvClearImLogView;

  /**
   * Binds against the activity's decor view, so setContentView must already have run, as it does
   * in onCreate before binding.
   */
  public IMGroupActivity_ViewBinding(IMGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IMGroupActivity_ViewBinding(final IMGroupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, and castView throws if
    // the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    buttonBackView = view;
    // The debouncing listener ignores taps that arrive while an earlier tap is still pending, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler need only a typed lookup and keep no extra reference here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.ivToInfo = Utils.findRequiredViewAsType(source, R.id.iv_to_info, "field 'ivToInfo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_to_user_info, "field 'llToUserInfo' and method 'onViewClicked'");
    target.llToUserInfo = Utils.castView(view, R.id.ll_to_user_info, "field 'llToUserInfo'", RelativeLayout.class);
    llToUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGroupOwner = Utils.findRequiredViewAsType(source, R.id.tv_group_owner, "field 'tvGroupOwner'", TextView.class);
    target.rlGroupOwner = Utils.findRequiredViewAsType(source, R.id.rl_group_owner, "field 'rlGroupOwner'", RelativeLayout.class);
    target.tvGroupMemberName = Utils.findRequiredViewAsType(source, R.id.tv_group_member_name, "field 'tvGroupMemberName'", TextView.class);
    target.tvGroupMemberNumber = Utils.findRequiredViewAsType(source, R.id.tv_group_member_number, "field 'tvGroupMemberNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_member, "field 'tvAddMember' and method 'onViewClicked'");
    target.tvAddMember = Utils.castView(view, R.id.tv_add_member, "field 'tvAddMember'", TextView.class);
    tvAddMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_member, "field 'tvDeleteMember' and method 'onViewClicked'");
    target.tvDeleteMember = Utils.castView(view, R.id.tv_delete_member, "field 'tvDeleteMember'", TextView.class);
    tvDeleteMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llChangeMember = Utils.findRequiredViewAsType(source, R.id.ll_change_member, "field 'llChangeMember'", LinearLayout.class);
    target.switchDisturb = Utils.findRequiredViewAsType(source, R.id.switch_disturb, "field 'switchDisturb'", Switch.class);
    target.switchTop = Utils.findRequiredViewAsType(source, R.id.switch_top, "field 'switchTop'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tv_search_im_log, "field 'tvSearchImLog' and method 'onViewClicked'");
    target.tvSearchImLog = Utils.castView(view, R.id.tv_search_im_log, "field 'tvSearchImLog'", TextView.class);
    tvSearchImLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_im_log, "field 'tvClearImLog' and method 'onViewClicked'");
    target.tvClearImLog = Utils.castView(view, R.id.tv_clear_im_log, "field 'tvClearImLog'", TextView.class);
    tvClearImLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IMGroupActivity target = this.target;
    // A second call finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound by the constructor is cleared so the activity no longer holds its views.
    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tvUserName = null;
    target.tvGroupName = null;
    target.ivToInfo = null;
    target.llToUserInfo = null;
    target.tvGroupOwner = null;
    target.rlGroupOwner = null;
    target.tvGroupMemberName = null;
    target.tvGroupMemberNumber = null;
    target.tvAddMember = null;
    target.tvDeleteMember = null;
    target.llChangeMember = null;
    target.switchDisturb = null;
    target.switchTop = null;
    target.tvSearchImLog = null;
    target.tvClearImLog = null;

    // Removing the listeners drops their references to the activity, and the held views are
    // released afterwards.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    llToUserInfoView.setOnClickListener(null);
    llToUserInfoView = null;
    tvAddMemberView.setOnClickListener(null);
    tvAddMemberView = null;
    tvDeleteMemberView.setOnClickListener(null);
    tvDeleteMemberView = null;
    tvSearchImLogView.setOnClickListener(null);
    tvSearchImLogView = null;
    tvClearImLogView.setOnClickListener(null);
    tvClearImLogView = null;
  }
}
