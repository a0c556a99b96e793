/*
 * Lists message search results, one row per CustomMessage, with room name, sender, text and
 * formatted acknowledgement time. Each row's root view is tagged with its position when bound. The
 * adapter itself handles the click and forwards the view and that position to an optional
 * OnItemClickListener.
 */
package com.galvirix.littlebee.module.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.module.im.bean.CustomMessage;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.OnItemClickListener;

import java.util.List;

public class IMSearchContentAdapter extends RecyclerView.Adapter<IMSearchContentAdapter.ViewHolder> implements View.OnClickListener{

    private Context mContext;
    private List<CustomMessage> mData;

    private OnItemClickListener mOnItemClickListener;

    public IMSearchContentAdapter(Context context, List<CustomMessage> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter is the single click listener for every row; the row is identified later
        // through its tag.
        View view = View.inflate(mContext, R.layout.item_im_search_content_adapter, null);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Re-tagging on every bind keeps the tag current when a recycled view shows a different
        // position, and onClick relies on it.
        holder.itemView.setTag(position);
        holder.tvRoomName.setText(mData.get(position).getRoomName());
        holder.tvMessageSender.setText(mData.get(position).getSenderName());
        holder.tvMessageContent.setText(mData.get(position).getContext());
        // The time is shown to the minute, using the pattern year-month-day hours:minutes.
        holder.tvMessageTime.setText(AppUtilHelper.getFormatDate(mData.get(position).getAckTime(), "yyyy-MM-dd HH:mm"));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener is set. The tag unboxes to the position stored in
        // onBindViewHolder.
        if (mOnItemClickListener != null) {
            int position = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_room_name)
        TextView tvRoomName;
        @BindView(R.id.tv_message_sender)
        TextView tvMessageSender;
        @BindView(R.id.tv_message_content)
        TextView tvMessageContent;
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the matching ViewHolder_ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
