/*
 * Assigns a search-history holder's single TextView from the row view and clears it on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.galvirix.littlebee.module.im.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

/**
 * Binds the holder's word view from the row view.
 */
public class IMSearchHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IMSearchHistoryAdapter.ViewHolder target;

  public IMSearchHistoryAdapter$ViewHolder_ViewBinding(IMSearchHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails with the field name in the message if tv_search_history is missing or is not a
    // TextView.
    target.tvSearchHistory = Utils.findRequiredViewAsType(source, R.id.tv_search_history, "field 'tvSearchHistory'", TextView.class);
  }

  @Override
  public void unbind() {
    IMSearchHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchHistory = null;
  }
}
