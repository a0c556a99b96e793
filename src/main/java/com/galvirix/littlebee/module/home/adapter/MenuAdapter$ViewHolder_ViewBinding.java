/*
 * Assigns a menu row holder's title TextView and nested application RecyclerView from the row
 * view, and clears both on unbind. Calling unbind twice throws.
 */
package com.galvirix.littlebee.module.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

/**
 * Binds the holder's group title and application grid from the row view.
 */
public class MenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MenuAdapter.ViewHolder target;

  public MenuAdapter$ViewHolder_ViewBinding(MenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvMenuTitle = Utils.findRequiredViewAsType(source, R.id.tv_menu_title, "field 'tvMenuTitle'", TextView.class);
    // The nested list must be a RecyclerView, since MenuAdapter sets its layout manager right
    // after the holder is built.
    target.rvApplication = Utils.findRequiredViewAsType(source, R.id.rv_application, "field 'rvApplication'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMenuTitle = null;
    target.rvApplication = null;
  }
}
