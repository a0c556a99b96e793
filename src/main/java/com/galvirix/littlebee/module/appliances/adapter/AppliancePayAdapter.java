/*
 * Renders payment-type sales totals in a RecyclerView, one row per list element. Each row shows
 * the formatted amount, an icon chosen from the pay type code, and the type name. The adapter
 * itself is the click listener of every row view. Each bind stores the row position in the view
 * tag, and onClick reads it back to notify the optional OnItemClickListener.
 */
package com.galvirix.littlebee.module.appliances.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.model.ApplianceOrderTotalBean;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.OnItemClickListener;

import java.util.List;

public class AppliancePayAdapter extends RecyclerView.Adapter<AppliancePayAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Kept by reference, not copied; the owner changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<ApplianceOrderTotalBean.SaleTotalVOListBean> mData;
    private OnItemClickListener mOnItemClickListener;

    public AppliancePayAdapter(Context mContext, List<ApplianceOrderTotalBean.SaleTotalVOListBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout params set on the item's root in XML are
        // not applied.
        View view = View.inflate(mContext, R.layout.item_appliance_pay_adapter, null);
        view.setOnClickListener(this);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stores the position for onClick; it is reset on every bind because recycled holders move
        // to new positions.
        holder.itemView.setTag(position);
        AppUtilHelper.setPriceInTextView(holder.tvPayPrice, mData.get(position).getPayFee());
        // Only the listed codes set an icon. Any other code clears the image view.
        if ("5061".equals(mData.get(position).getPayType()) || "5063".equals(mData.get(position).getPayType()) || "5064".equals(mData.get(position).getPayType())) {
            holder.ivPayType.setImageResource(R.drawable.ic_bank);
        } else if ("5001".equals(mData.get(position).getPayType()) || "5002".equals(mData.get(position).getPayType()) || "5003".equals(mData.get(position).getPayType())) {
            holder.ivPayType.setImageResource(R.drawable.ic_weixin);
        } else if ("5011".equals(mData.get(position).getPayType()) || "5012".equals(mData.get(position).getPayType()) || "5013".equals(mData.get(position).getPayType())) {
            holder.ivPayType.setImageResource(R.drawable.ic_alipay);
        } else if ("5082".equals(mData.get(position).getPayType())) {
            holder.ivPayType.setImageResource(R.drawable.ic_qq);
        } else {
            // Clearing matters because holders are recycled; without it, a row could keep the icon
            // of the row it showed before.
            holder.ivPayType.setImageDrawable(null);
        }
        holder.tvPayName.setText(mData.get(position).getPayTypeName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the Integer set in onBindViewHolder, unboxed here; clicks are ignored
            // until a listener is set.
            int position = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The fields are package-private so the binding class in this package can assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pay_type)
        ImageView ivPayType;
        @BindView(R.id.tv_pay_name)
        TextView tvPayName;
        @BindView(R.id.tv_pay_price)
        TextView tvPayPrice;

        ViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the three fields from this row's view.
            ButterKnife.bind(this, view);
        }
    }


}
