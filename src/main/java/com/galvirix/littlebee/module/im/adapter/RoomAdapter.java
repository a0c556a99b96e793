/*
 * Lists IM rooms, showing a chat-kind prefix with the group name, a description and the update
 * date. Each row has two click targets, the room body and its delete area, and both carry the row
 * position as a tag. Both report to the adapter's onClick, which passes the tapped view and
 * position to an optional OnItemClickListener. The view passed lets a listener tell a room tap
 * from a delete tap.
 */
package com.galvirix.littlebee.module.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.model.IMRoomInfoBean;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.OnItemClickListener;

import java.util.List;

/**
 *Description: IM房间列表的适配器
 */
public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<IMRoomInfoBean> mData;

    private OnItemClickListener mOnItemClickListener;

    public RoomAdapter(Context context, List<IMRoomInfoBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only rl_room and ll_room_delete get the listener, so onClick always receives one of
        // these two views.
        View view = View.inflate(mContext, R.layout.item_im_room, null);
        View deleteView = view.findViewById(R.id.ll_room_delete);
        view.findViewById(R.id.rl_room).setOnClickListener(this);
        deleteView.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both tags are refreshed on every bind, so a recycled row reports its current position
        // whichever part is tapped.
        holder.rlRoom.setTag(position);
        holder.llRoomDelete.setTag(position);
        // Group rooms get the [群聊] prefix and others [单聊]; for example, a group named Team shows
        // as [群聊]Team.
        String str = (mData.get(position).isGroup() ? "[群聊]" : "[单聊]") + mData.get(position).getGroupName();
        holder.tvRoomTitle.setText(str);
        holder.tvRoomContent.setText(mData.get(position).getDescribe());
        // Only the date part of getUpdateTime is shown, with no time of day.
        holder.tvRoomTime.setText(AppUtilHelper.getFormatDate(mData.get(position).getUpdateTime(), "yyyy-MM-dd"));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag holds the position set in onBindViewHolder; taps are ignored until a
            // listener is set.
            int position = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.rl_room)
        RelativeLayout rlRoom;
        @BindView(R.id.tv_room_title)
        TextView tvRoomTitle;
        @BindView(R.id.tv_room_time)
        TextView tvRoomTime;
        @BindView(R.id.tv_room_content)
        TextView tvRoomContent;
        @BindView(R.id.ll_room_delete)
        LinearLayout llRoomDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
