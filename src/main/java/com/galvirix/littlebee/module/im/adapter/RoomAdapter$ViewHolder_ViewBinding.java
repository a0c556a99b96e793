/*
 * Binds the five views of a room-list row holder by id and clears them on unbind.
 */
package com.galvirix.littlebee.module.im.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;

public class RoomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoomAdapter.ViewHolder target;

  /**
   * Each lookup requires the id to exist in source with the stated view type. A missing or wrongly
   * typed view fails with the quoted field name.
   */
  public RoomAdapter$ViewHolder_ViewBinding(RoomAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rlRoom = Utils.findRequiredViewAsType(source, R.id.rl_room, "field 'rlRoom'", RelativeLayout.class);
    target.tvRoomTitle = Utils.findRequiredViewAsType(source, R.id.tv_room_title, "field 'tvRoomTitle'", TextView.class);
    target.tvRoomTime = Utils.findRequiredViewAsType(source, R.id.tv_room_time, "field 'tvRoomTime'", TextView.class);
    target.tvRoomContent = Utils.findRequiredViewAsType(source, R.id.tv_room_content, "field 'tvRoomContent'", TextView.class);
    target.llRoomDelete = Utils.findRequiredViewAsType(source, R.id.ll_room_delete, "field 'llRoomDelete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoomAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoom = null;
    target.tvRoomTitle = null;
    target.tvRoomTime = null;
    target.tvRoomContent = null;
    target.llRoomDelete = null;
  }
}
