/*
 * Connects the supermarket group screen's layout to its activity. The constructor looks up each
 * required view by id under the source view and assigns it, cast to the field's type, to the
 * target activity's fields. The back button and the settlement text also get a debouncing click
 * listener that forwards to target.onViewClicked. Those two views are remembered here so that
 * unbind can clear the fields and detach their listeners; unbind may run only once.
 */
package com.galvirix.littlebee.module.supermarket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class SupermarketGroupShowActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that it has
   * already run.
   */
  private SupermarketGroupShowActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back button.
   */
  private View viewButtonBack;

  private View viewTvSettlement;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public SupermarketGroupShowActivity_ViewBinding(SupermarketGroupShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup passes a description string that ButterKnife puts in its failure message when the
   * id is missing or the view has the wrong type.
   */
  public SupermarketGroupShowActivity_ViewBinding(final SupermarketGroupShowActivity target,
      View source) {
    this.target = target;

    View view;
    // Looked up once and used twice: once cast into the field, once given the click listener.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    viewButtonBack = view;
    // The debouncing listener drops clicks that come right after another one, so a quick double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The plain fields below are assigned only; none of them gets a listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.llProductTitle = Utils.findRequiredViewAsType(source, R.id.ll_product_title, "field 'llProductTitle'", LinearLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_settlement, "field 'tvSettlement' and method 'onViewClicked'");
    target.tvSettlement = Utils.castView(view, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    viewTvSettlement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvSupermarketVip = Utils.findRequiredViewAsType(source, R.id.tv_supermarket_vip, "field 'tvSupermarketVip'", TextView.class);
    target.ivSupermarketVip = Utils.findRequiredViewAsType(source, R.id.iv_supermarket_vip, "field 'ivSupermarketVip'", ImageView.class);
    target.rlSupermarketVip = Utils.findRequiredViewAsType(source, R.id.rl_supermarket_vip, "field 'rlSupermarketVip'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SupermarketGroupShowActivity target = this.target;
    // A second unbind fails here instead of dereferencing already-cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.rlTitleBar = null;
    target.llProductTitle = null;
    target.rvContent = null;
    target.tvPrice = null;
    target.tvSettlement = null;
    target.llBottom = null;
    target.tvSupermarketVip = null;
    target.ivSupermarketVip = null;
    target.rlSupermarketVip = null;

    // Removing the listeners drops the anonymous classes' reference to the activity along with the
    // stored views.
    viewButtonBack.setOnClickListener(null);
    viewButtonBack = null;
    viewTvSettlement.setOnClickListener(null);
    viewTvSettlement = null;
  }
}
