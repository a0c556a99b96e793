/*
 * Lists an order's grouped products as rows showing name, count and a total rounded up to whole
 * units. Only the row view receives clicks: onBindViewHolder tags it with its position and onClick
 * reports that position to the optional listener. Totals use the list price from getPrice, where
 * the config adapter uses the discount price.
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

import java.math.BigDecimal;
import java.util.List;

public class SupermarketGroupProductAdapter extends RecyclerView.Adapter<SupermarketGroupProductAdapter.ViewHolder> implements View.OnClickListener {

    private List<SupermarketProductBean> mData;
    private Context mContext;

    public SupermarketGroupProductAdapter(Context context, List<SupermarketProductBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(mContext, R.layout.item_supermarket_group_product, null);
        // One listener serves every row; the position comes from the row's tag, not from the
        // holder.
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Set again on each bind because holders are reused for other positions.
        holder.itemView.setTag(position);
        if (mData.get(position).getType() == 2) {//称重
            // Type 2 rows get the bracketed prefix; the input code always goes on a second line.
            String string = "(称重)" + mData.get(position).getName() + "\n" + mData.get(position).getInputCode();
            holder.tvGoodsName.setText(string);
        } else {
            String string = mData.get(position).getName() + "\n" + mData.get(position).getInputCode();
            holder.tvGoodsName.setText(string);
        }

        BigDecimal bigDecimal;
        // Types 1 and 3 total price times quantity; any other type uses the price once and shows
        // 1.0 as its count.
        if (mData.get(position).getType() == 1 || mData.get(position).getType() == 3) {
            holder.tvGoodsNumber.setText("" + mData.get(position).getQuantity());
            // The string form gives BigDecimal the printed digits, so a price of 1.5 and a
            // quantity of 4 give exactly 6.0, which rounding keeps at 6.
            BigDecimal price = new BigDecimal("" + mData.get(position).getPrice());
            BigDecimal quantity = new BigDecimal("" + mData.get(position).getQuantity());

            bigDecimal = price.multiply(quantity);
        } else {
            bigDecimal = new BigDecimal("" + mData.get(position).getPrice());
            holder.tvGoodsNumber.setText("1.0");
        }
        // ROUND_UP rounds away from zero. For example, 3.2 × 2 = 6.4 shows as 7.
        AppUtilHelper.setPriceInTextView(holder.tvGoodsPrice, bigDecimal.setScale(0, BigDecimal.ROUND_UP).longValue());

    }

    @Override
    public int getItemCount() {
        // A null list means zero rows.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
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
     * Null until set; clicks are ignored until then.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
