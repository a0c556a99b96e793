/*
 * Renders a mixed list of organization and user entries as one-line rows; an entry counts as a
 * user when its mobile is non-empty. A row shows the entry's organization name or real name. When
 * topOrganizationString is non-empty, the text is that string, then "-", then the name. Every
 * row's click reaches this adapter, which reads the position tag set during binding and forwards
 * it to the registered OnItemClickListener.
 */
package com.galvirix.littlebee.module.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.model.OrganizationsInfoBean;
import com.galvirix.littlebee.util.OnItemClickListener;

import java.util.List;

public class OrganizationAdapter extends RecyclerView.Adapter<OrganizationAdapter.ViewHolder>
        implements View.OnClickListener {
    private Context mContext;
    private List<OrganizationsInfoBean> mData;

    private OnItemClickListener mOnItemClickListener;
    /**
     * Both view types inflate the same layout; the type only decides which name is shown.
     */
    private final int VIEW_ORGANIZATION = 1;
    private final int VIEW_USER = 2;

    /**
     * Null or empty means rows show bare names.
     */
    private String topOrganizationString;

    public OrganizationAdapter(Context mContext, List<OrganizationsInfoBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    public OrganizationAdapter(Context mContext, List<OrganizationsInfoBean> mData, String topOrganizationString) {
        this.mContext = mContext;
        this.mData = mData;
        this.topOrganizationString = topOrganizationString;
    }

    @Override
    public int getItemViewType(int position) {
        // An entry whose mobile is null or "" is treated as an organization.
        if (!TextUtils.isEmpty(mData.get(position).getMobile())) {
            return VIEW_USER;
        } else {
            return VIEW_ORGANIZATION;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_organization_adapter, null);
        // One listener serves all rows and finds the position through the itemView tag.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stored so onClick can map a tapped row back to its index in mData.
        holder.itemView.setTag(position);
        if (holder.getItemViewType() == VIEW_ORGANIZATION) {
            if (TextUtils.isEmpty(topOrganizationString)) {
                holder.tvOrganization.setText(mData.get(position).getOrganizationName());
            } else {
                // Example: prefix "Head Office" and name "Sales" give "Head Office-Sales".
                String title = topOrganizationString + "-" + mData.get(position).getOrganizationName();
                holder.tvOrganization.setText(title);
            }
        } else {
            if (TextUtils.isEmpty(topOrganizationString)) {
                holder.tvOrganization.setText(mData.get(position).getRealName());
            } else {
                String title = topOrganizationString + "-" + mData.get(position).getRealName();
                holder.tvOrganization.setText(title);
            }
        }

    }

    @Override
    public int getItemCount() {
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public void onClick(View view) {
        // With no listener registered, taps are ignored.
        if (mOnItemClickListener != null) {
            int tag = (int) view.getTag();
            mOnItemClickListener.onItemClick(view, tag);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_organization)
        TextView tvOrganization;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
