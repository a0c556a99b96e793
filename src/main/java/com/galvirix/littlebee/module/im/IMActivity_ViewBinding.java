/*
 * Connects IMActivity to its layout. The constructor finds every view by id under the source view
 * and stores each view that has a field on the activity. Every view that also has a click handler
 * gets a DebouncingOnClickListener that calls onViewClicked with the clicked view, and the
 * activity tells the views apart from that argument. Views with a handler are also kept in this
 * class's own fields so that unbind can detach their listeners. unbind clears the activity's
 * fields and the listeners, and refuses to run twice.
 */
package com.galvirix.littlebee.module.im;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.util.chat_ui.RecordButton;
import com.galvirix.littlebee.util.chat_ui.StateButton;

/**
 * Binds IMActivity's view fields by id and routes its seven clickable views to onViewClicked.
 */
public class IMActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is null after unbind, and that null is how a repeated unbind is
   * detected.
   */
  private IMActivity target;

  /**
   * Each View field here holds a view with a click listener so that unbind can remove it. Four of
   * them, photo, video, info and file, have no activity field to reach them by otherwise.
   */
  private View buttonBackView;
  private View btnSendView;
  private View viewEmptyView;
  private View rlPhotoView;
  private View rlVideoView;
  private View btnImInfoView;
  private View rlFileView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs, or every required lookup fails.
   */
  public IMActivity_ViewBinding(IMActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IMActivity_ViewBinding(final IMActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View and cast afterwards, because the same view serves both the field and
    // the click listener. The description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    buttonBackView = view;
    // DebouncingOnClickListener drops a rapid second tap instead of calling onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.mRvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat_list, "field 'mRvChat'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_chat, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    // Must be a StateButton. Any other view type under btn_send fails here with the field name.
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", StateButton.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvAudio = Utils.findRequiredViewAsType(source, R.id.ivAudio, "field 'mIvAudio'", ImageView.class);
    // Bound without a listener. Only the views looked up with a method name in their description
    // get click handling in this class.
    target.mBtnAudio = Utils.findRequiredViewAsType(source, R.id.btnAudio, "field 'mBtnAudio'", RecordButton.class);
    target.mIvEmo = Utils.findRequiredViewAsType(source, R.id.ivEmo, "field 'mIvEmo'", ImageView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'mIvAdd'", ImageView.class);
    target.mLlEmotion = Utils.findRequiredViewAsType(source, R.id.rlEmotion, "field 'mLlEmotion'", LinearLayout.class);
    target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.llAdd, "field 'mLlAdd'", LinearLayout.class);
    target.mRlBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mRlBottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty' and method 'onViewClicked'");
    // Kept as a plain View, so no cast is needed.
    target.viewEmpty = view;
    viewEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
    // Views that only carry a click handler get no field.
    view = Utils.findRequiredView(source, R.id.rlPhoto, "method 'onViewClicked'");
    // Stored only so that unbind can detach its listener. The activity has no field for it.
    rlPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlVideo, "method 'onViewClicked'");
    rlVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_im_info, "method 'onViewClicked'");
    btnImInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFile, "method 'onViewClicked'");
    rlFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields first, then detaches and forgets each listener held here.
   */
  @Override
  public void unbind() {
    IMActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so a repeated call stops at the null check above.
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.mRvChat = null;
    target.mSwipeRefresh = null;
    target.mEtContent = null;
    target.mBtnSend = null;
    target.mIvAudio = null;
    target.mBtnAudio = null;
    target.mIvEmo = null;
    target.mIvAdd = null;
    target.mLlEmotion = null;
    target.mLlAdd = null;
    target.mRlBottomLayout = null;
    target.viewEmpty = null;
    target.mLlContent = null;

    // Removing the listener also drops the anonymous class's reference to the activity, so the
    // view no longer keeps the activity reachable.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    viewEmptyView.setOnClickListener(null);
    viewEmptyView = null;
    rlPhotoView.setOnClickListener(null);
    rlPhotoView = null;
    rlVideoView.setOnClickListener(null);
    rlVideoView = null;
    btnImInfoView.setOnClickListener(null);
    btnImInfoView = null;
    rlFileView.setOnClickListener(null);
    rlFileView = null;
  }
}
