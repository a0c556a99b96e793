/*
 * Feeds RecyclerView one row per OrderVOListBean in the caller's list, with the receipt holder
 * filled through ButterKnife. Each row view has this adapter as its click listener and carries its
 * bound position as a tag. onClick reads that tag back and forwards it to the listener given
 * through setOnItemClickListener, if there is one.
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
import com.galvirix.littlebee.model.ApplianceOrderReceiptBean;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.OnItemClickListener;

import java.util.List;

/**
 * Lists appliance receipts, each with its bill number, time, amount, pay status and pay type. It
 * shares the list passed in by its caller.
 */
public class ApplianceReceiptAdapter extends RecyclerView.Adapter<ApplianceReceiptAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Not copied, so edits the caller makes to the list are read on the next bind. getItemCount
     * treats null as an empty list.
     */
    private List<ApplianceOrderReceiptBean.OrderVOListBean> mData;
    private OnItemClickListener mOnItemClickListener;

    public ApplianceReceiptAdapter(Context mContext, List<ApplianceOrderReceiptBean.OrderVOListBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_ params on the item root are not applied and
        // RecyclerView's defaults are used instead.
        View view = View.inflate(mContext, R.layout.item_appliance_receipt_adapter, null);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is rewritten at every bind because holders are reused across rows. onClick casts
        // it straight back to int, so it must stay an Integer.
        holder.itemView.setTag(position);
        ApplianceOrderReceiptBean.OrderVOListBean bean = mData.get(position);
        holder.tvReceiptNumber.setText(bean.getBillno());
        // orderDate is in milliseconds.
        holder.tvReceiptTime.setText(AppUtilHelper.getFormatDate(bean.getOrderDate(), "yyyy-MM-dd HH:mm"));
        AppUtilHelper.setPriceInTextView(holder.tvReceiptPrice, bean.getTotalFee());
        holder.tvReceiptStatus.setText(bean.getPayStatus());
        holder.tvReceiptPay.setText(bean.getPayTypeName());
    }

    @Override
    public int getItemCount() {
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, row clicks are ignored.
        if (mOnItemClickListener != null) {
            int position = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Fields are package-private so the binding class can assign them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_receipt_number)
        TextView tvReceiptNumber;
        @BindView(R.id.tv_receipt_time)
        TextView tvReceiptTime;
        @BindView(R.id.tv_receipt_price)
        TextView tvReceiptPrice;
        @BindView(R.id.tv_receipt_status)
        TextView tvReceiptStatus;
        @BindView(R.id.tv_receipt_pay)
        TextView tvReceiptPay;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
