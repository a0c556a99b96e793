/*
 * Shows a list of SupermarketProductBean entries, one row per entry, with name, input code, line
 * price and quantity controls. onCreateViewHolder makes this adapter the click listener of the row
 * and six of its child views. onBindViewHolder then tags those same views with the row position
 * and fills the texts. onClick reads the tag back to tell a registered OnItemClickListener which
 * view in which row was tapped. The constructor keeps the caller's list reference, so the caller's
 * changes appear once the adapter is notified.
 */
package com.galvirix.littlebee.module.supermarket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SupermarketProductAdapter extends RecyclerView.Adapter<SupermarketProductAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<SupermarketProductBean> mData;
    /**
     * Optional; while it is null, taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public SupermarketProductAdapter(Context context, List<SupermarketProductBean> data) {
        mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //实例化view对象
        View view = View.inflate(mContext, R.layout.item_supermarket_product, null);
        TextView tvGoodsName = view.findViewById(R.id.tv_goods_name);
        ImageView ivGoodsDelete = view.findViewById(R.id.iv_goods_delete);
        TextView tvGoodsNumber = view.findViewById(R.id.tv_goods_number);
        ImageView ivGoodsAdd = view.findViewById(R.id.iv_goods_add);
        LinearLayout llGoodsDelete = view.findViewById(R.id.ll_goods_delete);
        LinearLayout llWeightGoodsDelete = view.findViewById(R.id.ll_weight_goods_delete);
        // One listener is shared by all rows. The row that was hit comes from the view's tag,
        // which is set on every bind because holders are reused for other positions.
        view.setOnClickListener(this);
        tvGoodsName.setOnClickListener(this);
        ivGoodsDelete.setOnClickListener(this);
        tvGoodsNumber.setOnClickListener(this);
        ivGoodsAdd.setOnClickListener(this);
        llGoodsDelete.setOnClickListener(this);
        llWeightGoodsDelete.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The tags must cover each view given a listener in onCreateViewHolder, since onClick
        // casts the tag to int.
        holder.itemView.setTag(position);
        holder.tvGoodsName.setTag(position);
        holder.ivGoodsDelete.setTag(position);
        holder.tvGoodsNumber.setTag(position);
        holder.ivGoodsAdd.setTag(position);
        holder.llGoodsDelete.setTag(position);
        holder.llWeightGoodsDelete.setTag(position);
        BigDecimal priceGoods;
        // Types 1 and 3 are sold by count: the quantity controls show, and the line price is unit
        // discount price times quantity, e.g. 3.5 x 3 = 10.5. Any other type hides the counter,
        // shows the weight delete control, uses the discount price alone and displays a fixed 1.0.
        if (mData.get(position).getType() == 1 || mData.get(position).getType() == 3) {
            holder.llGoodsNumber.setVisibility(View.VISIBLE);
            holder.llWeightGoodsDelete.setVisibility(View.GONE);
            // Each BigDecimal is built from the value's string form, so the product uses the
            // decimal digits as printed.
            priceGoods = (new BigDecimal(mData.get(position).getDiscountPrice() + "")).multiply(new BigDecimal(mData.get(position).getQuantity() + ""));
            holder.tvGoodsNumber.setText(mData.get(position).getQuantity() + "");
        } else {
            holder.llGoodsNumber.setVisibility(View.GONE);
            holder.llWeightGoodsDelete.setVisibility(View.VISIBLE);
            priceGoods = new BigDecimal(mData.get(position).getDiscountPrice() + "");
            holder.tvGoodsNumber.setText("1.0");
            holder.tvWeightGoods.setText("1.0");
        }
        // ROUND_UP drops any fraction by rounding away from zero, so 10.5 and 10.01 both become 11
        // before the whole number goes to the price formatter.
        AppUtilHelper.setPriceInTextView(holder.tvGoodsPrice, priceGoods.setScale(0, BigDecimal.ROUND_UP).longValue());
        // Only type 2 gets the prefix; the input code goes on a second line below the name.
        if (mData.get(position).getType() == 2)
            holder.tvGoodsName.setText("(称重)" + mData.get(position).getName() + "\n" + mData.get(position).getInputCode());
        else holder.tvGoodsName.setText(mData.get(position).getName() + "\n" + mData.get(position).getInputCode());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with it.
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
            // Fills the annotated fields through the matching _ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }
}
