/*
 * A RecyclerView adapter that inflates one row layout per holder, fills it from the order at each
 * position, and reports row taps through an optional OnItemClickListener. The adapter itself is
 * the click listener of every row: onBindViewHolder stores the position in the row's tag, and
 * onClick reads it back. mData is the caller's own list, not a copy, so the caller must call the
 * adapter's notify methods after changing it.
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
import com.galvirix.littlebee.model.SupermarketBriefBean;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.OnItemClickListener;

import java.util.ArrayList;

/**
 * 小票列表: one row per order with its bill number, time, amount and status. It shares the list
 * passed in by its caller.
 */
public class SupermarketOrderAdapter extends RecyclerView.Adapter<SupermarketOrderAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private ArrayList<SupermarketBriefBean> mData;
    /**
     * Null until setOnItemClickListener is called; taps before then are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public SupermarketOrderAdapter(Context mContext, ArrayList<SupermarketBriefBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the row layout's root are
        // not applied.
        View view = View.inflate(mContext, R.layout.item_supermarket_order, null);
        // The listener is set once per created row, not on each bind, because the position is read
        // from the tag at tap time.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is refreshed on every bind because a recycled row can show a different position.
        holder.itemView.setTag(position);
        SupermarketBriefBean bean = mData.get(position);
        holder.tvOrderNumber.setText(bean.getBillNo());
        // createTime is in seconds.
        holder.tvOrderTime.setText(AppUtilHelper.getFormatDate(bean.getCreateTime() * 1000L, "yyyy-MM-dd HH:mm"));
        AppUtilHelper.setPriceInTextView(holder.tvOrderPrice, bean.getReceivable());
        // The same status mapping as SupermarketOrderInfoActivity.
        if (bean.getStatus() == 1000) {
            holder.tvOrderStatus.setText("待支付");
        } else if (bean.getStatus() == 1001) {
            holder.tvOrderStatus.setText("部分支付");
        } else if (bean.getStatus() >= 1100) {
            // Any status from 1100 up counts as success, while 1002 to 1099 fall through to 交易失败.
            holder.tvOrderStatus.setText("交易成功");
        } else if (bean.getStatus() <= -1100 && bean.getStatus() >= -1299) {
            // The refund range is -1299 to -1100 inclusive: -1200 shows 退货退款, while -1300 or 0
            // shows 交易失败.
            holder.tvOrderStatus.setText("退货退款");
        } else {
            holder.tvOrderStatus.setText("交易失败");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing; onBindViewHolder reads mData whenever
        // this count is above zero.
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the Integer set in onBindViewHolder, so it unboxes to the position from
            // the row's last bind.
            int position = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Static, so it holds no reference to the adapter; its four fields are filled in the
     * constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_order_price)
        TextView tvOrderPrice;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
