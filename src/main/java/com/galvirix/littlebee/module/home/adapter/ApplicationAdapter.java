/*
 * Binds a list of UserApplicationBean to grid cells, each showing the name as text and the icon
 * loaded from its URL through GlideUtils. The adapter is the click listener of every cell it
 * creates. It stores the bound position in the cell's tag so that onClick can report which cell
 * was tapped. MenuAdapter builds one of these for each menu group's nested grid.
 */
package com.galvirix.littlebee.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.model.UserApplicationBean;
import com.galvirix.littlebee.util.OnItemClickListener;
import com.galvirix.littlebee.util.chat_ui.GlideUtils;

import java.util.List;

/**
 * Shows applications as icon and name cells. A click passes the cell's position to the listener.
 */
public class ApplicationAdapter extends RecyclerView.Adapter<ApplicationAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<UserApplicationBean> mData;

    private OnItemClickListener mOnItemClickListener;

    public ApplicationAdapter(Context context, List<UserApplicationBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the cell keeps the layout params set
        // in its XML.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_application_adapter, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Set on every bind, so a cell reused from another row reports this row's position when
        // tapped.
        holder.itemView.setTag(position);
        UserApplicationBean bean = mData.get(position);
        holder.tvApplicationName.setText(bean.getName());
        // Loads with the adapter's stored context. When MenuAdapter creates this adapter, that
        // context is the outer list's.
        GlideUtils.loadUrlImage(mContext, bean.getIcon(), holder.ivApplicationIcon);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Unboxes the Integer tag written in onBindViewHolder.
            int position = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_application_icon)
        ImageView ivApplicationIcon;
        @BindView(R.id.tv_application_name)
        TextView tvApplicationName;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
