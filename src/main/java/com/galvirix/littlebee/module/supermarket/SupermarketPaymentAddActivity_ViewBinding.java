/*
 * Binds the activity's view fields by resource ID and routes clicks on the back button, the date
 * text, the submit button and the empty view to onViewClicked. Each of the four clickable views is
 * kept in a field so unbind can detach its listener. unbind then clears all view fields and may be
 * called only once.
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

public class SupermarketPaymentAddActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that as a marker that the bindings have already been
     * cleared.
     */
    private SupermarketPaymentAddActivity target;

    /**
     * Holds the back button so unbind can remove its click listener.
     */
    private View view2131230872;
    private View view2131231423;
    private View view2131231203;
    private View view2131230843;

    /**
     * Uses the window's decor view as the root, so any view in the activity's layout can be found.
     */
    public SupermarketPaymentAddActivity_ViewBinding(SupermarketPaymentAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SupermarketPaymentAddActivity_ViewBinding(final SupermarketPaymentAddActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the ID is absent, so a layout without this view fails at bind
        // time rather than later with a null field.
        view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
        target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
        view2131230872 = view;
        // ButterKnife's debouncing listener drops a click that arrives right after another, so a
        // quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.tvPaymentMember = Utils.findRequiredViewAsType(source, R.id.tv_payment_member, "field 'tvPaymentMember'", TextView.class);

        // The date text is both a field and a click target that opens the date picker.
        view = Utils.findRequiredView(source, R.id.tv_payment_time, "field 'tvPaymentTime' and method 'onViewClicked'");
        target.tvPaymentTime = Utils.castView(view, R.id.tv_payment_time, "field 'tvPaymentTime'", TextView.class);
        view2131231423 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.rvPaymentContent = Utils.findRequiredViewAsType(source, R.id.rv_payment_content, "field 'rvPaymentContent'", RecyclerView.class);
        target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);

        // The submit button forwards to onViewClicked, which runs createPayment.
        view = Utils.findRequiredView(source, R.id.bt_add_payment, "field 'btAddPayment' and method 'onViewClicked'");
        target.btAddPayment = Utils.castView(view, R.id.bt_add_payment, "field 'btAddPayment'", TextView.class);
        view2131230843 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.llContentError = Utils.findRequiredViewAsType(source, R.id.ll_content_error, "field 'llContentError'", LinearLayout.class);

        // The empty view is clickable so a tap can rerun initData after a failed load.
        view = Utils.findRequiredView(source, R.id.rl_content_empty, "field 'rlContentEmpty' and method 'onViewClicked'");
        target.rlContentEmpty = Utils.castView(view, R.id.rl_content_empty, "field 'rlContentEmpty'", RelativeLayout.class);
        view2131231203 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }
    /**
     * Clears the view fields and detaches the four click listeners so the views no longer refer
     * back to the activity.
     */
    @Override
    public void unbind() {
        SupermarketPaymentAddActivity target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.buttonBack = null;
            target.tvTitle = null;
            target.toolbar = null;
            target.rlTitleBar = null;
            target.tvPaymentMember = null;
            target.tvPaymentTime = null;
            target.rvPaymentContent = null;
            target.tvAllPrice = null;
            target.btAddPayment = null;
            target.llBottom = null;
            target.llContentError = null;
            target.rlContentEmpty = null;

            view2131230872.setOnClickListener((View.OnClickListener) null);
            this.view2131230872 = null;
            view2131231423.setOnClickListener((View.OnClickListener) null);
            this.view2131231423 = null;
            view2131230843.setOnClickListener((View.OnClickListener) null);
            this.view2131230843 = null;
            view2131231203.setOnClickListener((View.OnClickListener) null);
            this.view2131231203 = null;
        }
    }
}
