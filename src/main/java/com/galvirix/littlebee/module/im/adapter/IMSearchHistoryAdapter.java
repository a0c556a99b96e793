/*
 * Shows each String of the given list as one row of text. The adapter listens to clicks on every
 * row it creates. Because rows are reused, it records the bound position as the row's tag in
 * onBindViewHolder, and onClick reads it back for the listener.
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
import com.galvirix.littlebee.util.OnItemClickListener;

import java.util.List;

/**
 * Lists the saved search words. A click passes the word's position to the listener, which searches
 * that word again.
 */
public class IMSearchHistoryAdapter extends RecyclerView.Adapter<IMSearchHistoryAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Shared with the caller, not copied. Null counts as no rows.
     */
    private List<String> mData;

    private OnItemClickListener mOnItemClickListener;

    public IMSearchHistoryAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout_ params are dropped and
        // RecyclerView's defaults apply.
        View view = View.inflate(mContext, R.layout.item_im_search_history_adapter, null);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag must be an Integer, because onClick casts it straight back to int.
        holder.itemView.setTag(position);
        holder.tvSearchHistory.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // Without a listener set, clicks do nothing.
        if (mOnItemClickListener != null) {
            int position = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_search_history)
        TextView tvSearchHistory;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
