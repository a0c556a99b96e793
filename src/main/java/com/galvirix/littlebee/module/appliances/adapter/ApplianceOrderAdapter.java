/*
 * Shows open appliance bills in a RecyclerView and reports a tapped row's position to an optional
 * listener. onBindViewHolder stores each row's position as its view's tag, and one shared click
 * handler reads that tag back. Because the list is held by reference, the caller must notify the
 * adapter after changing it.
 */
package com.galvirix.littlebee.module.appliances.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.model.ApplianceOrderInfoBean;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.OnItemClickListener;

import java.util.List;

/**
 * Lists the open appliance bills, each with its invoice number and the balance still due. It
 * shares the list passed in by its caller.
 */
public class ApplianceOrderAdapter extends RecyclerView.Adapter<ApplianceOrderAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<ApplianceOrderInfoBean> mData;
    private OnItemClickListener mOnItemClickListener;

    public ApplianceOrderAdapter(Context mContext, List<ApplianceOrderInfoBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params of the item layout are not
        // applied against the RecyclerView.
        View view = View.inflate(mContext, R.layout.item_appliance_order_adapter, null);
        // This adapter is the single click listener for every row, and it tells rows apart by
        // their tags.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rewritten on every bind, so a recycled view carries the position of its latest bind.
        holder.itemView.setTag(position);
        holder.tvInvoiceNo.setText(mData.get(position).getInvoiceNo());
        // The balance, in cents, is passed to AppUtilHelper for formatting rather than shown as
        // raw text.
        AppUtilHelper.setPriceInTextView(holder.tvBalance, mData.get(position).getBalance());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Unboxes the Integer tag set in onBindViewHolder to get the row position.
            int position = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    /**
     * Pass null to stop reporting clicks, since onClick checks for it.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_invoice_no)
        TextView tvInvoiceNo;
        @BindView(R.id.tv_balance)
        TextView tvBalance;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
