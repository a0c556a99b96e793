/*
 * Construction finds each view of the payment slip screen under the root view, casts it to its
 * declared type and stores it in the activity, throwing at the first missing or mistyped id. Taps
 * on back, add, start time, end time and search all reach the activity's single onViewClicked,
 * which receives the tapped view. The clickable views are kept here as well, because unbind nulls
 * the activity's fields before it strips the listeners. A second unbind throws.
 */
package com.galvirix.littlebee.module.supermarket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds the payment slip list screen's views into the activity's fields and routes five of them to
 * onViewClicked. Each instance unbinds at most once.
 */
public class SupermarketPaymentListActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the check at the start of unbind relies on this.
   */
  private SupermarketPaymentListActivity target;

  /**
   * Own reference to each clickable view, so its listener can still be cleared after the matching
   * activity field has been nulled.
   */
  private View buttonBackView;

  private View btAddPaymentView;

  private View tvApplianceStartTimeView;

  private View tvApplianceEndTimeView;

  private View tvApplianceSearchView;

  /**
   * Uses the decor view of the activity's window, so it must run after setContentView; otherwise
   * the first lookup fails.
   */
  public SupermarketPaymentListActivity_ViewBinding(SupermarketPaymentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupermarketPaymentListActivity_ViewBinding(final SupermarketPaymentListActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id; castView then checks that the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    buttonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_add_payment, "field 'btAddPayment' and method 'onViewClicked'");
    // btAddPayment is cast to ImageView, so a layout that makes it any view that is not an
    // ImageView fails here.
    target.btAddPayment = Utils.castView(view, R.id.bt_add_payment, "field 'btAddPayment'", ImageView.class);
    btAddPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    // The cast succeeds only if the view is an XRecyclerView or a subclass of it.
    target.xrvContent = Utils.findRequiredViewAsType(source, R.id.xrv_content, "field 'xrvContent'", XRecyclerView.class);
    // The start and end time labels are TextViews wired as buttons, and their taps go to
    // onViewClicked just like the search label below.
    view = Utils.findRequiredView(source, R.id.tv_appliance_start_time, "field 'tvApplianceStartTime' and method 'onViewClicked'");
    target.tvApplianceStartTime = Utils.castView(view, R.id.tv_appliance_start_time, "field 'tvApplianceStartTime'", TextView.class);
    tvApplianceStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appliance_end_time, "field 'tvApplianceEndTime' and method 'onViewClicked'");
    target.tvApplianceEndTime = Utils.castView(view, R.id.tv_appliance_end_time, "field 'tvApplianceEndTime'", TextView.class);
    tvApplianceEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appliance_search, "field 'tvApplianceSearch' and method 'onViewClicked'");
    target.tvApplianceSearch = Utils.castView(view, R.id.tv_appliance_search, "field 'tvApplianceSearch'", TextView.class);
    tvApplianceSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llStartTimeSign gets no listener, so it has no private copy in this class.
    target.llStartTimeSign = Utils.findRequiredViewAsType(source, R.id.ll_start_time_sign, "field 'llStartTimeSign'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SupermarketPaymentListActivity target = this.target;
    // A second unbind throws here instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.btAddPayment = null;
    target.toolbar = null;
    target.xrvContent = null;
    target.tvApplianceStartTime = null;
    target.tvApplianceEndTime = null;
    target.tvApplianceSearch = null;
    target.llStartTimeSign = null;

    // Clearing the listeners drops the anonymous listener objects, which reference the activity
    // through the captured target.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    btAddPaymentView.setOnClickListener(null);
    btAddPaymentView = null;
    tvApplianceStartTimeView.setOnClickListener(null);
    tvApplianceStartTimeView = null;
    tvApplianceEndTimeView.setOnClickListener(null);
    tvApplianceEndTimeView = null;
    tvApplianceSearchView.setOnClickListener(null);
    tvApplianceSearchView = null;
  }
}
