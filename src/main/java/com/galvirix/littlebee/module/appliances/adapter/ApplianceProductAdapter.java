/*
 * Lists order line items in a RecyclerView, one row per element. Each row shows the name from
 * getGbname, the count from getSl after a multiplication sign, and the amount from getCjje
 * formatted by AppUtilHelper. Clicks follow a tag-based pattern: the adapter listens on every row
 * view, reads the position back from the view tag and passes it to an optional
 * OnItemClickListener.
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

public class ApplianceProductAdapter extends RecyclerView.Adapter<ApplianceProductAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Held by reference, so the owner must change this list in place and notify the adapter.
     */
    private List<ApplianceOrderReceiptBean.OrderVOListBean.OrderItemVOListBean> mData;
    private OnItemClickListener mOnItemClickListener;

    public ApplianceProductAdapter(Context mContext, List<ApplianceOrderReceiptBean.OrderVOListBean.OrderItemVOListBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_appliance_product_adapter, null);
        view.setOnClickListener(this);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stored so onClick can report the position last bound to this view.
        holder.itemView.setTag(position);
        holder.tvProductName.setText(mData.get(position).getGbname());
        // For example, a getSl value of 3 is shown as "×3".
        holder.tvProductNumber.setText("×" + mData.get(position).getSl());
        AppUtilHelper.setPriceInTextView(holder.tvAppliancePrice, mData.get(position).getCjje());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Reached only when a listener is set; the tag is an Integer because every bind sets
            // it before the row is shown.
            int position = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_product_number)
        TextView tvProductNumber;
        @BindView(R.id.tv_appliance_price)
        TextView tvAppliancePrice;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
