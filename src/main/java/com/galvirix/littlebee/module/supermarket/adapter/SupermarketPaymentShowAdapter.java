/*
 * Shows a list of payment entries, one uniform row each, with amount, type name and number. Each
 * row's root view gets the click listener at creation time. Binding stores the row's position as
 * its tag, and a click passes the view and that position to the listener set from outside. A null
 * or empty list yields no rows.
 */
package com.galvirix.littlebee.module.supermarket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.model.SupermarketPaymentAddBean;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.OnItemClickListener;

import java.util.List;

public class SupermarketPaymentShowAdapter extends RecyclerView.Adapter<SupermarketPaymentShowAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<SupermarketPaymentAddBean> mData;
    private OnItemClickListener mOnItemClickListener;

    public SupermarketPaymentShowAdapter(Context context, List<SupermarketPaymentAddBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public SupermarketPaymentShowAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View contentView = View.inflate(mContext, R.layout.item_appliance_payment_show_adapter, null);
        // The whole row is the click target, so its root view is the one that carries the position
        // tag.
        contentView.setOnClickListener(this);
        return new SupermarketPaymentShowAdapter.ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(SupermarketPaymentShowAdapter.ViewHolder holder, final int i) {
        // Re-tagged on each bind because recycled rows change position, and onClick unboxes this
        // Integer.
        holder.itemView.setTag(i);
        // The amount formatting is done by the helper, which is also used by the payment list
        // adapter.
        AppUtilHelper.setPriceInTextView(holder.tvPaymentPrice, mData.get(i).getAmount());
        holder.tvPaymentType.setText(mData.get(i).getTypeName());
        // The number is shown as plain digits, including 0.
        holder.tvPaymentNumber.setText(mData.get(i).getNumber() + "");

    }

    @Override
    public int getItemCount() {
        // Without a list the adapter reports zero rows, so the bind step never runs.
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }


    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Position is the value tagged at the last bind of this row.
            int position = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_payment_type)
        TextView tvPaymentType;
        @BindView(R.id.ll_payment_type)
        LinearLayout llPaymentType;
        @BindView(R.id.tv_payment_number)
        TextView tvPaymentNumber;
        @BindView(R.id.ll_payment_number)
        LinearLayout llPaymentNumber;
        @BindView(R.id.tv_payment_price)
        TextView tvPaymentPrice;
        @BindView(R.id.ll_payment_price)
        LinearLayout llPaymentPrice;

        ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }
    }


    /**
     * May be null, in which case row clicks have no effect.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
