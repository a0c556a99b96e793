/*
 * Finds the single text view of an organization row in the row's root view and stores it in
 * OrganizationAdapter.ViewHolder; unbind nulls it and throws if called again.
 */
package com.galvirix.littlebee.module.contact.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class OrganizationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrganizationAdapter.ViewHolder target;

  @UiThread
  public OrganizationAdapter$ViewHolder_ViewBinding(OrganizationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming tvOrganization, if the row lacks that id or the view is not a TextView.
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'tvOrganization'", TextView.class);
  }

  @Override
  public void unbind() {
    OrganizationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrganization = null;
  }
}
