/*
 * Shows an order's products as list rows, each with a name, a whole-unit price and one of two
 * control blocks chosen by product type. onCreateViewHolder sends clicks on the row and six of its
 * child views to this adapter, onBindViewHolder stores the current position on those same views as
 * a tag, and onClick passes the clicked view and that position to the listener. The list is kept
 * by reference, so changes to it show once the rows are bound again.
 */
package com.galvirix.littlebee.module.supermarket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SupermarketConfigProductAdapter extends RecyclerView.Adapter<SupermarketConfigProductAdapter.ViewHolder> implements View.OnClickListener {

    private List<SupermarketProductBean> mData;
    private Context mContext;

    public SupermarketConfigProductAdapter(Context context, List<SupermarketProductBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(mContext, R.layout.item_supermarket_product, null);
        // These lookups reach the same views the holder binds later; they exist only to attach
        // click handling before the holder is built.
        View tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
        View ivGoodsDelete = itemView.findViewById(R.id.iv_goods_delete);
        View tvGoodsNumber = itemView.findViewById(R.id.tv_goods_number);
        View ivGoodsAdd = itemView.findViewById(R.id.iv_goods_add);
        View llGoodsDelete = itemView.findViewById(R.id.ll_goods_delete);
        View llWeightGoodsDelete = itemView.findViewById(R.id.ll_weight_goods_delete);
        // One adapter instance handles clicks for every row, so the clicked view's tag, not the
        // listener, tells onClick which item was hit.
        itemView.setOnClickListener(this);
        tvGoodsName.setOnClickListener(this);
        ivGoodsDelete.setOnClickListener(this);
        tvGoodsNumber.setOnClickListener(this);
        ivGoodsAdd.setOnClickListener(this);
        llGoodsDelete.setOnClickListener(this);
        llWeightGoodsDelete.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Tags are rewritten on every bind because recycled holders move between positions; the
        // value stored here is what onClick reports.
        holder.itemView.setTag(position);
        holder.tvGoodsName.setTag(position);
        holder.ivGoodsDelete.setTag(position);
        holder.tvGoodsNumber.setTag(position);
        holder.ivGoodsAdd.setTag(position);
        holder.llGoodsDelete.setTag(position);
        holder.llWeightGoodsDelete.setTag(position);
        BigDecimal bigDecimal;
        // Types 1 and 3 cost discount price times quantity and show the count block; every other
        // type, type 2 included, costs the discount price once and shows the weight block.
        if (mData.get(position).getType() == 1 || mData.get(position).getType() == 3) {
            // Both visibilities are set in each branch so that a recycled row never keeps the
            // block of the item it showed before.
            holder.llGoodsNumber.setVisibility(View.VISIBLE);
            holder.llWeightGoodsDelete.setVisibility(View.GONE);
            // Built from the value's string form so that BigDecimal uses the printed digits; a
            // price printing as 2.5 with quantity 3 gives exactly 7.5.
            BigDecimal discountPrice = new BigDecimal("" + mData.get(position).getDiscountPrice());
            BigDecimal quantity = new BigDecimal("" + mData.get(position).getQuantity());

            bigDecimal = discountPrice.multiply(quantity);
            holder.tvGoodsNumber.setText("" + mData.get(position).getQuantity());
        } else {
            holder.llGoodsNumber.setVisibility(View.GONE);
            holder.llWeightGoodsDelete.setVisibility(View.VISIBLE);
            bigDecimal = new BigDecimal("" + mData.get(position).getDiscountPrice());
            // Items that are not counted show a fixed 1.0 in both number fields instead of a
            // stored quantity.
            holder.tvGoodsNumber.setText("1.0");
            holder.tvWeightGoods.setText("1.0");
        }
        // ROUND_UP rounds away from zero. For example, 2.5 × 3 = 7.5
        // shows as 8, and 7.01 also shows as 8.
        AppUtilHelper.setPriceInTextView(holder.tvGoodsPrice, bigDecimal.setScale(0, BigDecimal.ROUND_UP).longValue());

        if (mData.get(position).getType() == 2) {//称重
            // Only type 2 rows get the bracketed prefix; every row puts the input code on a second
            // line under the name.
            String string = "(称重)" + mData.get(position).getName() + "\n" + mData.get(position).getInputCode();
            holder.tvGoodsName.setText(string);
        } else {
            String string = mData.get(position).getName() + "\n" + mData.get(position).getInputCode();
            holder.tvGoodsName.setText(string);
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to index it.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The position comes from the last bind, boxed by setTag; unboxing needs the tag,
            // which onBindViewHolder sets on every view that has this listener.
            int pos = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, pos);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_goods_price)
        TextView tvGoodsPrice;
        @BindView(R.id.iv_goods_delete)
        ImageView ivGoodsDelete;
        @BindView(R.id.tv_goods_number)
        TextView tvGoodsNumber;
        @BindView(R.id.iv_goods_add)
        ImageView ivGoodsAdd;
        @BindView(R.id.ll_goods_number)
        LinearLayout llGoodsNumber;
        @BindView(R.id.ll_goods_delete)
        LinearLayout llGoodsDelete;
        @BindView(R.id.iv_weight_goods_delete)
        ImageView ivWeightGoodsDelete;
        @BindView(R.id.tv_weight_goods)
        TextView tvWeightGoods;
        @BindView(R.id.ll_weight_goods_delete)
        LinearLayout llWeightGoodsDelete;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Optional receiver of clicks; while it is null, onClick does nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
