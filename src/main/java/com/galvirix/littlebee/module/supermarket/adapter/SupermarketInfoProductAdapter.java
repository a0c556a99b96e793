/*
 * Lists an order's products in a detail view with name, count and the receivable amount stored on
 * each product. Rows use the same layout as the group adapter, but the price is shown without any
 * arithmetic here; AppUtilHelper formats the stored value. Row clicks report the tagged position
 * to an optional listener.
 */
package com.galvirix.littlebee.module.supermarket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.model.SupermarketProductBean;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.OnItemClickListener;

import java.util.List;

public class SupermarketInfoProductAdapter extends RecyclerView.Adapter<SupermarketInfoProductAdapter.ViewHolder> implements View.OnClickListener {

    private List<SupermarketProductBean> mData;
    private Context mContext;

    public SupermarketInfoProductAdapter(Context context, List<SupermarketProductBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares the group row layout, so the holder's three ids must stay present in it.
        View itemView = View.inflate(mContext, R.layout.item_supermarket_group_product, null);
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rewritten on every bind because recycled holders change position.
        holder.itemView.setTag(position);
        if (mData.get(position).getType() == 2) {//称重
            String string = "(称重)" + mData.get(position).getName() + "\n" + mData.get(position).getInputCode();
            holder.tvGoodsName.setText(string);
        } else {
            String string = mData.get(position).getName() + "\n" + mData.get(position).getInputCode();
            holder.tvGoodsName.setText(string);
        }

        // Types 1 and 3 show the stored quantity; type 2 and any other type show a fixed 1.0.
        if (mData.get(position).getType() == 1 || mData.get(position).getType() == 3) {
            holder.tvGoodsNumber.setText("" + mData.get(position).getQuantity());
        } else {
            holder.tvGoodsNumber.setText("1.0");
        }
        // The receivable is passed as stored, with no rounding or multiplying by quantity in this
        // adapter.
        AppUtilHelper.setPriceInTextView(holder.tvGoodsPrice, mData.get(position).getReceivable());

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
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
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_goods_price)
        TextView tvGoodsPrice;
        @BindView(R.id.tv_goods_number)
        TextView tvGoodsNumber;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * While null, clicks are dropped.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
