/*
 * Sets an application cell holder's icon ImageView and name TextView by looking up their ids under
 * the cell view, and sets both back to null on unbind.
 */
package com.galvirix.littlebee.module.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

/**
 * Binds the holder's icon and name views from the cell view.
 */
public class ApplicationAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A second unbind finds it null and throws IllegalStateException.
   */
  private ApplicationAdapter.ViewHolder target;

  public ApplicationAdapter$ViewHolder_ViewBinding(ApplicationAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails at once, naming the field, if the id is absent or the view is not an ImageView.
    target.ivApplicationIcon = Utils.findRequiredViewAsType(source, R.id.iv_application_icon, "field 'ivApplicationIcon'", ImageView.class);
    target.tvApplicationName = Utils.findRequiredViewAsType(source, R.id.tv_application_name, "field 'tvApplicationName'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplicationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivApplicationIcon = null;
    target.tvApplicationName = null;
  }
}
