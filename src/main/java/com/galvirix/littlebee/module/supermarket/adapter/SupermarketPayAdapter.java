/*
 * Lists the payments applied to an order, one row per payment with an icon, the payment type name
 * and the amount. onBindViewHolder picks the icon from the payment's type code string, sets the
 * name and passes the amount to AppUtilHelper for display. Row clicks report the tagged position
 * to an optional listener.
 */
package com.galvirix.littlebee.module.supermarket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.model.SupermarketPaymentsBean;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.OnItemClickListener;

import java.util.List;

public class SupermarketPayAdapter extends RecyclerView.Adapter<SupermarketPayAdapter.ViewHolder> implements View.OnClickListener {

    private List<SupermarketPaymentsBean> mData;
    private Context mContext;

    public SupermarketPayAdapter(Context context, List<SupermarketPaymentsBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The whole row is the only click target; its position tag is set in onBindViewHolder.
        View itemView = View.inflate(mContext, R.layout.item_appliance_pay_adapter, null);
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rewritten on each bind since holders are reused for other positions.
        holder.itemView.setTag(position);
        // The amount goes to the shared formatter exactly as stored on the payment.
        AppUtilHelper.setPriceInTextView(holder.tvPayPrice, mData.get(position).getAmount());
        // Icons come from exact string matches on the type code, checked top to bottom, with each
        // group of codes mapped to one drawable; for example "5012" falls into the second branch.
        // The literal calls equals, so a null code matches nothing and reaches the final else.
        if ("5061".equals(mData.get(position).getPayType()) || "5063".equals(mData.get(position).getPayType())
                || "5064".equals(mData.get(position).getPayType())) {
            holder.ivPayType.setImageResource(R.drawable.ic_bank);
        } else if ("5001".equals(mData.get(position).getPayType()) || "5002".equals(mData.get(position).getPayType())
                || "5003".equals(mData.get(position).getPayType())) {
            holder.ivPayType.setImageResource(R.drawable.ic_weixin);
        } else if ("5011".equals(mData.get(position).getPayType()) || "5012".equals(mData.get(position).getPayType())
                || "5013".equals(mData.get(position).getPayType())) {
            holder.ivPayType.setImageResource(R.drawable.ic_alipay);
        } else if ("5031".equals(mData.get(position).getPayType()) || "5032".equals(mData.get(position).getPayType())
                || "6001".equals(mData.get(position).getPayType())) {
            holder.ivPayType.setImageResource(R.drawable.ic_yipay);
        } else if ("5082".equals(mData.get(position).getPayType())) {
            holder.ivPayType.setImageResource(R.drawable.ic_qq);
        } else if ("01".equals(mData.get(position).getPayType())) {
            holder.ivPayType.setImageResource(R.drawable.ic_red_pay_cash);
        } else if ("9501".equals(mData.get(position).getPayType())) {
            holder.ivPayType.setImageResource(R.drawable.ic_red_pay_cash);
        } else if ("9502".equals(mData.get(position).getPayType())) {
            holder.ivPayType.setImageResource(R.drawable.ic_red_pay_cash);
        } else {
            holder.ivPayType.setImageResource(R.drawable.ic_red_pay_cash);
        }
        // The name text comes from the payment itself, not from the code that was matched.
        holder.tvPayName.setText(mData.get(position).getPayTypeName());
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The position stored on the row at its last bind.
            int pos = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, pos);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pay_type)
        ImageView ivPayType;
        @BindView(R.id.tv_pay_name)
        TextView tvPayName;
        @BindView(R.id.tv_pay_price)
        TextView tvPayPrice;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Optional; while it is null, clicks on rows do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
