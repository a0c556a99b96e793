/*
 * Shows a list of payment records, with a single placeholder row when the list is empty.
 * getItemCount and getItemViewType both follow the list size: an empty list gives one empty-type
 * row and otherwise each record gets a content row. Binding writes the record's amount, bill
 * number, trade date and formatted creation time into the holder's views and stores the position
 * as the row's tag. A click on a content row reads that tag back and passes the row view and
 * position to the registered listener, if there is one.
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
import com.galvirix.littlebee.model.SupermarketPaymentInfoBean;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.OnItemClickListener;

import java.util.List;

/**
 * 缴费管理
 */
public class SupermarketPaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<SupermarketPaymentInfoBean> mData;
    private OnItemClickListener mOnItemClickListener;
    /**
     * View-type codes returned by getItemViewType and read back in onCreateViewHolder to choose
     * the layout.
     */
    private final int VIEW_EMPTY = 1;
    private final int VIEW_CONTENT = 2;

    public SupermarketPaymentAdapter(Context context, List<SupermarketPaymentInfoBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty. With an empty list, the one row
        // getItemCount reports gets the placeholder type.
        if(mData.size() == 0) {
            return VIEW_EMPTY;
        }
        return VIEW_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == VIEW_EMPTY) {
            View contentView = View.inflate(mContext, R.layout.item_empty, null);
            return new EmptyViewHolder(contentView);
        } else {
            View contentView = View.inflate(mContext, R.layout.item_appliance_payment_adapter, null);
            // Only content rows get the click listener, so the placeholder row never reaches
            // onClick.
            contentView.setOnClickListener(this);
            return new ViewHolder(contentView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        // The placeholder row has no record to show, so it is skipped here and needs no tag.
        if (getItemViewType(i) != VIEW_EMPTY) {
            // The tag holds the position as an Integer for onClick to unbox. It is refreshed on
            // every bind because recycled rows move between positions.
            holder.itemView.setTag(i);
            ViewHolder viewHolder = (ViewHolder) holder;

            // 赋值
            AppUtilHelper.setPriceInTextView(viewHolder.tvPaymentPrice, mData.get(i).getAmount());
            viewHolder.tvPaymentNumber.setText(mData.get(i).getBillNo());
            viewHolder.tvPaymentTime.setText(mData.get(i).getTradeDate());
            // The creation time is in seconds and is scaled to milliseconds for formatting. The
            // long literal keeps the multiplication in long arithmetic.
            viewHolder.tvPaymentCreateTime.setText(AppUtilHelper.getFormatDate(mData.get(i).getCreateTime() * 1000L, "yyyy-MM-dd HH:mm"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows at all, while an empty list yields the single placeholder
        // row.
        if(mData!=null) {
            if(mData.size()==0) {
                return 1;
            }else {
                return mData.size();
            }
        }
        return 0;
    }


    @Override
    public void onClick(View v) {
        if(mOnItemClickListener!=null) {
            // Position is the one stored at bind time. The cast unboxes the Integer tag.
            int position = (int)v.getTag();
            mOnItemClickListener.onItemClick(v,position);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_payment_number)
        TextView tvPaymentNumber;
        @BindView(R.id.ll_payment_number)
        LinearLayout llPaymentNumber;
        @BindView(R.id.tv_payment_time)
        TextView tvPaymentTime;
        @BindView(R.id.ll_payment_time)
        LinearLayout llPaymentTime;
        @BindView(R.id.tv_payment_create_time)
        TextView tvPaymentCreateTime;
        @BindView(R.id.ll_payment_create_time)
        LinearLayout llPaymentCreateTime;
        @BindView(R.id.tv_payment_price)
        TextView tvPaymentPrice;
        @BindView(R.id.iv_right)
        ImageView ivRight;


        ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_empty)
        TextView tvEmpty;

        EmptyViewHolder(View emptyView) {
            super(emptyView);
            ButterKnife.bind(this, emptyView);
        }
    }


    /**
     * Can be set or replaced at any time; a null listener makes clicks do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
