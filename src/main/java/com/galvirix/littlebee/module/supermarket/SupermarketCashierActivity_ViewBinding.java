/*
 * Construction walks the layout under the given root view in a fixed order and throws at the first
 * id that is missing or has the wrong type. A layout change that drops or retypes any of these ids
 * therefore breaks the screen as soon as it opens. The five clickable views are also kept in
 * private fields, because unbind first nulls the activity's fields and then needs its own
 * references to strip their listeners. After unbind the activity's view fields are null, so later
 * code must not touch them.
 */
package com.galvirix.littlebee.module.supermarket;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

/**
 * Binds the cashier screen's views into the activity's fields and routes five of them to
 * onViewClicked. Each instance unbinds at most once.
 */
public class SupermarketCashierActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is what marks the bindings as
   * already cleared.
   */
  private SupermarketCashierActivity target;

  /**
   * Kept so unbind can remove the click listener after target.ivScannerCode has been nulled; the
   * four View fields below serve the same purpose for their views.
   */
  private View ivScannerCodeView;

  private View buttonBackView;

  private View ivClearProductView;

  private View tvSettlementView;

  private View rlConfigGoodsView;

  /**
   * Searches the whole window through its decor view, so the views are found only once the
   * activity has set its content view; called earlier, the first required lookup throws.
   */
  public SupermarketCashierActivity_ViewBinding(SupermarketCashierActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view whose subtree holds every id below; target is final so the anonymous
   * click listeners can capture it.
   */
  public SupermarketCashierActivity_ViewBinding(final SupermarketCashierActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, and castView then throws
    // if the view is not an ImageView; the field is assigned only when both succeed.
    view = Utils.findRequiredView(source, R.id.iv_scanner_code, "field 'ivScannerCode' and method 'onViewClicked'");
    target.ivScannerCode = Utils.castView(view, R.id.iv_scanner_code, "field 'ivScannerCode'", ImageView.class);
    ivScannerCodeView = view;
    // DebouncingOnClickListener forwards a tap to doClick and drops taps that follow in quick
    // succession, so a double tap does not call onViewClicked twice; p0 is the tapped view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
    buttonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call, which throws the same way on a
    // missing id or wrong type.
    target.ivSupermarketConfig = Utils.findRequiredViewAsType(source, R.id.iv_supermarket_config, "field 'ivSupermarketConfig'", ImageView.class);
    target.ivSupermarketVip = Utils.findRequiredViewAsType(source, R.id.iv_supermarket_vip, "field 'ivSupermarketVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_product, "field 'ivClearProduct' and method 'onViewClicked'");
    target.ivClearProduct = Utils.castView(view, R.id.iv_clear_product, "field 'ivClearProduct'", ImageView.class);
    ivClearProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlSupermarketVip = Utils.findRequiredViewAsType(source, R.id.rl_supermarket_vip, "field 'rlSupermarketVip'", RelativeLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.llProductTitle = Utils.findRequiredViewAsType(source, R.id.ll_product_title, "field 'llProductTitle'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // tvSettlement is bound as a TextView, yet it is wired to the same click handler as the image
    // buttons.
    view = Utils.findRequiredView(source, R.id.tv_settlement, "field 'tvSettlement' and method 'onViewClicked'");
    target.tvSettlement = Utils.castView(view, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    tvSettlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.rlSupermarketConfig = Utils.findRequiredViewAsType(source, R.id.rl_supermarket_config, "field 'rlSupermarketConfig'", RelativeLayout.class);
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", EditText.class);
    target.rvConfigGoods = Utils.findRequiredViewAsType(source, R.id.rv_config_goods, "field 'rvConfigGoods'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_config_goods, "field 'rlConfigGoods' and method 'onViewClicked'");
    target.rlConfigGoods = Utils.castView(view, R.id.rl_config_goods, "field 'rlConfigGoods'", RelativeLayout.class);
    rlConfigGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSupermarketVip = Utils.findRequiredViewAsType(source, R.id.tv_supermarket_vip, "field 'tvSupermarketVip'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException rather than doing nothing, so the owner must call
   * it exactly once.
   */
  @Override
  public void unbind() {
    SupermarketCashierActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before anything else makes a repeated call fail at the check above,
    // even if the rest of this method throws.
    this.target = null;

    target.ivScannerCode = null;
    target.buttonBack = null;
    target.ivSupermarketConfig = null;
    target.ivSupermarketVip = null;
    target.ivClearProduct = null;
    target.tvTitle = null;
    target.rlSupermarketVip = null;
    target.rlTitleBar = null;
    target.rvContent = null;
    target.llProductTitle = null;
    target.tvPrice = null;
    target.tvSettlement = null;
    target.llBottom = null;
    target.toolbar = null;
    target.rlSupermarketConfig = null;
    target.etInputCode = null;
    target.rvConfigGoods = null;
    target.rlConfigGoods = null;
    target.tvSupermarketVip = null;

    // Removing the listeners releases the anonymous listener objects, which reference the activity
    // through the captured target.
    ivScannerCodeView.setOnClickListener(null);
    ivScannerCodeView = null;
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    ivClearProductView.setOnClickListener(null);
    ivClearProductView = null;
    tvSettlementView.setOnClickListener(null);
    tvSettlementView = null;
    rlConfigGoodsView.setOnClickListener(null);
    rlConfigGoodsView = null;
  }
}
