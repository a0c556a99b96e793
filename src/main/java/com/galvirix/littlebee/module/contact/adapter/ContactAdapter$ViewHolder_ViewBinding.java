/*
 * Looks up the four views of one contact row inside that row's root view and stores them in a
 * ContactAdapter.ViewHolder; unbind clears those fields and drops the holder. Each lookup throws,
 * naming the field in its message, if the row layout lacks the id or the view is not of the
 * expected type.
 */
package com.galvirix.littlebee.module.contact.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class ContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactAdapter.ViewHolder target;

  @UiThread
  public ContactAdapter$ViewHolder_ViewBinding(ContactAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvFirstLetter = Utils.findRequiredViewAsType(source, R.id.tv_first_letter, "field 'tvFirstLetter'", TextView.class);
    target.rlFirstLetter = Utils.findRequiredViewAsType(source, R.id.rl_first_letter, "field 'rlFirstLetter'", RelativeLayout.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
    target.cbContact = Utils.findRequiredViewAsType(source, R.id.cb_contact, "field 'cbContact'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ContactAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFirstLetter = null;
    target.rlFirstLetter = null;
    target.tvContactName = null;
    target.cbContact = null;
  }
}
