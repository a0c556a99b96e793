/*
 * Shows SupermarketProductBean entries as coloured tiles with name, price and input code, and
 * reports taps on a tile to an optional OnItemClickListener. Only the row root gets this adapter
 * as click listener, and its tag holds the bound position, so onClick passes the root view and
 * that position. Prices follow the same rule as SupermarketProductAdapter: types 1 and 3 multiply
 * by quantity, and the total is rounded up to a whole number.
 */
package com.galvirix.littlebee.module.supermarket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.model.SupermarketProductBean;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.OnItemClickListener;

import java.math.BigDecimal;
import java.util.List;

public class SupermarketShowProductAdapter extends RecyclerView.Adapter<SupermarketShowProductAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<SupermarketProductBean> mData;
    private OnItemClickListener mOnItemClickListener;

    public SupermarketShowProductAdapter(Context context, List<SupermarketProductBean>data) {
        mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //实例化view对象
        View view = View.inflate(mContext, R.layout.item_supermarket_show_product, null);
        // The tile root is the only clickable part; its tag is refreshed on each bind, because
        // holders get reused.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // Backgrounds cycle through four shapes by position, e.g. position 5 gives 5 % 4 = 1 and
        // so the second shape. Every branch sets a background, so a reused holder never keeps an
        // old colour.
        if (position % 4 == 0)
            holder.llShowProduct.setBackgroundResource(R.drawable.shape_show_product1);
        else if (position % 4 == 1)
            holder.llShowProduct.setBackgroundResource(R.drawable.shape_show_product2);
        else if (position % 4 == 2)
            holder.llShowProduct.setBackgroundResource(R.drawable.shape_show_product3);
        else holder.llShowProduct.setBackgroundResource(R.drawable.shape_show_product4);
        holder.tvShowProductName.setText(mData.get(position).getName());
        BigDecimal priceGoods;
        // Types 1 and 3 are priced as discount price times quantity; any other type shows the
        // discount price alone.
        if (mData.get(position).getType() == 1 || mData.get(position).getType() == 3) {
            priceGoods = (new BigDecimal(mData.get(position).getDiscountPrice() + "")).multiply(new BigDecimal(mData.get(position).getQuantity() + ""));
        } else {
            priceGoods = new BigDecimal(mData.get(position).getDiscountPrice() + "");
        }
        // Rounding away from zero turns, say, 7.2 into 8 before the value goes to the shared price
        // formatter.
        AppUtilHelper.setPriceInTextView(holder.tvShowProductPrice, priceGoods.setScale(0, BigDecimal.ROUND_UP).longValue());
        holder.tvShowProductCode.setText(mData.get(position).getInputCode());
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            int positon = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, positon);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_show_product_name)
        TextView tvShowProductName;
        @BindView(R.id.tv_show_product_price)
        TextView tvShowProductPrice;
        @BindView(R.id.tv_show_product_code)
        TextView tvShowProductCode;
        @BindView(R.id.ll_show_product)
        RelativeLayout llShowProduct;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
