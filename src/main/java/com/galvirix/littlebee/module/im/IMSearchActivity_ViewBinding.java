/*
 * Connects IMSearchActivity's annotated view fields and its click handler to the inflated layout,
 * as ButterKnife.bind expects. The constructor looks up each view by id and stores it on the
 * activity; Utils.findRequiredView fails if a required view is absent. Clicks on the back button
 * and the clear-history row go to onViewClicked through a debouncing listener. unbind reverses
 * this by nulling every field and removing both click listeners, and it may run only once.
 */
package com.galvirix.littlebee.module.im;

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

public class IMSearchActivity_ViewBinding implements Unbinder {
    private IMSearchActivity target;

    /**
     * These two fields keep the clickable views so unbind can detach their listeners later.
     */
    private View view7f080098;
    private View view7f08014c;

    public IMSearchActivity_ViewBinding(IMSearchActivity target) {
        // Binding against the window's decor view finds the ids anywhere in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public IMSearchActivity_ViewBinding(final IMSearchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
        target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", ImageView.class);
        view7f080098 = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so rapid
        // repeated taps do not each reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are looked up and cast in one step, with the field name in
        // the message if the id is missing or has the wrong type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_clear_history, "field 'llClearHistory' and method 'onViewClicked'");
        target.llClearHistory = Utils.castView(view, R.id.ll_clear_history, "field 'llClearHistory'", LinearLayout.class);
        view7f08014c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
        target.rlSearchHistory = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'rlSearchHistory'", RelativeLayout.class);
        target.tvSearchEmpty = Utils.findRequiredViewAsType(source, R.id.tv_search_empty, "field 'tvSearchEmpty'", TextView.class);
        target.rvSearchContent = Utils.findRequiredViewAsType(source, R.id.rv_search_content, "field 'rvSearchContent'", RecyclerView.class);
        target.rlSearchContent = Utils.findRequiredViewAsType(source, R.id.rl_search_content, "field 'rlSearchContent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        IMSearchActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonBack = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.rlTitleBar = null;
        target.etSearch = null;
        target.llClearHistory = null;
        target.rvSearchHistory = null;
        target.rlSearchHistory = null;
        target.tvSearchEmpty = null;
        target.rvSearchContent = null;
        target.rlSearchContent = null;

        // Removing the listeners drops the views' references to this binding and, through it, to
        // the activity.
        view7f080098.setOnClickListener(null);
        view7f080098 = null;
        view7f08014c.setOnClickListener(null);
        view7f08014c = null;
    }
}
