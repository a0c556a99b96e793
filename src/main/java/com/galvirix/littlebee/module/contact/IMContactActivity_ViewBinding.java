/*
 * Connects the activity's view fields to the views in its layout by id, and routes taps on the
 * back and create buttons to onViewClicked through debouncing listeners. The two clickable views
 * are kept in fields so unbind can detach their listeners. unbind then clears every bound field
 * and forgets the target.
 */
package com.galvirix.littlebee.module.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class IMContactActivity_ViewBinding implements Unbinder {
  private IMContactActivity target;

  private View buttonBackView;
  private View btnCreateRoomView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  public IMContactActivity_ViewBinding(IMContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView fails when an id is missing from the layout. The description string names the
   * field and method in that failure.
   */
  public IMContactActivity_ViewBinding(final IMContactActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    buttonBackView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked, so one tap
    // can't send two create requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_create_room, "field 'btnCreateRoom' and method 'onViewClicked'");
    target.btnCreateRoom = Utils.castView(view, R.id.btn_create_room, "field 'btnCreateRoom'", TextView.class);
    btnCreateRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.xrvContent = Utils.findRequiredViewAsType(source, R.id.xrv_content, "field 'xrvContent'", XRecyclerView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
  }

  @Override
  public void unbind() {
    IMContactActivity target = this.target;
    // Clearing target makes a second unbind throw instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.btnCreateRoom = null;
    target.etSearch = null;
    target.xrvContent = null;
    target.rlTitleBar = null;
    target.tvPrompt = null;

    // Removing the listeners drops their references to the activity, so the views no longer hold
    // on to it.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    btnCreateRoomView.setOnClickListener(null);
    btnCreateRoomView = null;
  }
}
