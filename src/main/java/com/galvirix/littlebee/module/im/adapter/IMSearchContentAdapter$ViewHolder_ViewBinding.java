/*
 * Binds the four text views of a search-result row holder by id and releases them on unbind.
 */
package com.galvirix.littlebee.module.im.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class IMSearchContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IMSearchContentAdapter.ViewHolder target;

  /**
   * Each lookup requires the id to exist in source as a TextView, and fails with the quoted field
   * name otherwise.
   */
  public IMSearchContentAdapter$ViewHolder_ViewBinding(IMSearchContentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.tvMessageSender = Utils.findRequiredViewAsType(source, R.id.tv_message_sender, "field 'tvMessageSender'", TextView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
  }

  @Override
  public void unbind() {
    IMSearchContentAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoomName = null;
    target.tvMessageSender = null;
    target.tvMessageContent = null;
    target.tvMessageTime = null;
  }
}
