/*
 * Shows a list of payment entries in two row kinds, chosen per entry by its basic flag. Each kind
 * inflates its own layout and puts a click listener on one child view: the number field for the
 * first kind and the price field for the second. Binding stores the position as the tag of that
 * clickable child, so onClick can read it back. onClick then hands the clicked view and position
 * to the listener. Amounts are in hundredths and are shown with two decimals and grouping, with
 * zero shown as blank text.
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
import com.galvirix.littlebee.util.OnItemClickListener;

import java.text.DecimalFormat;
import java.util.List;

public class SupermarketPaymentAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<SupermarketPaymentAddBean> mData;
    private OnItemClickListener mOnItemClickListener;
    /**
     * View-type codes. getItemViewType produces them from each entry and onCreateViewHolder
     * selects the layout by them.
     */
    private final int VIEW_ADD_1 = 1;
    private final int VIEW_ADD_2 = 2;

    public SupermarketPaymentAddAdapter(Context context, List<SupermarketPaymentAddBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getItemViewType(int position) {
        // A basic value of 0 selects the second kind, and any other value selects the first kind.
        // The list must be non-null here, since getItemCount reports zero rows for a null list.
        if (mData.get(position).getBasic() == 0) {
            return VIEW_ADD_2;
        } else {
            return VIEW_ADD_1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == VIEW_ADD_1) {
            View contentView = View.inflate(mContext, R.layout.item_appliance_payment_add_adapter1, null);
            // Clicks in a first-kind row come only from the number field, so that field carries
            // the position tag.
            contentView.findViewById(R.id.tv_payment_number).setOnClickListener(this);
            return new ViewHolder1(contentView);
        } else {
            View contentView = View.inflate(mContext, R.layout.item_appliance_payment_add_adapter2, null);
            // In second-kind rows the price field is the clickable one.
            contentView.findViewById(R.id.tv_payment_price).setOnClickListener(this);
            return new ViewHolder2(contentView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        // The item view is tagged too, although it has no listener set in this class.
        holder.itemView.setTag(i);
        // Uses the holder's own view type, so the cast below always matches the holder created for
        // that type.
        if (holder.getItemViewType() == VIEW_ADD_1) {
            ViewHolder1 viewHolder1 = (ViewHolder1) holder;
            viewHolder1.tvPaymentType.setText(mData.get(i).getTypeName());
            // The clicked child's tag is refreshed on every bind, so onClick reports the current
            // position after recycling.
            viewHolder1.tvPaymentNumber.setTag(i);
            int number = mData.get(i).getNumber();
            // A zero number blanks both number and price, so no amount is shown without a number.
            if(number == 0) {
                viewHolder1.tvPaymentNumber.setText("");
                viewHolder1.tvPaymentPrice.setText("");
            }else {
                viewHolder1.tvPaymentNumber.setText(number + "");
                long price = mData.get(i).getAmount();
                // Amounts are in hundredths. For example, 123456 becomes 1234.56 and is formatted
                // as 1,234.56, while 5 becomes 0.05. Zero is shown as empty text rather than 0.00.
                if (price == 0) {
                    viewHolder1.tvPaymentPrice.setText("");
                } else {
                    double m = price;
                    DecimalFormat dfformat = new DecimalFormat(",##0.00");
                    viewHolder1.tvPaymentPrice.setText(dfformat.format(m / 100));
                }
            }
        } else {
            ViewHolder2 viewHolder2 = (ViewHolder2) holder;
            // Second-kind rows tag the price field, because that is the view with the click
            // listener.
            viewHolder2.tvPaymentPrice.setTag(i);
            // Unlike the first kind, the number is always shown, including 0.
            viewHolder2.tvPaymentNumber.setText(mData.get(i).getNumber() + "");
            viewHolder2.tvPaymentType.setText(mData.get(i).getTypeName());
            long price = mData.get(i).getAmount();
            if (price == 0) {
                viewHolder2.tvPaymentPrice.setText("");
            } else {
                double m = price;
                DecimalFormat dfformat = new DecimalFormat(",##0.00");
                viewHolder2.tvPaymentPrice.setText(dfformat.format(m / 100));
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, and an empty list also gives none, since this adapter has no
        // placeholder.
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }


    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Unboxes the Integer tag set on the clicked child during binding.
            int position = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    static class ViewHolder1 extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_payment_type)
        TextView tvPaymentType;
        @BindView(R.id.ll_payment_type)
        LinearLayout llPaymentType;
        @BindView(R.id.tv_payment_number)
        TextView tvPaymentNumber;
        @BindView(R.id.tv_payment_price)
        TextView tvPaymentPrice;


        ViewHolder1(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }
    }

    static class ViewHolder2 extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_payment_type)
        TextView tvPaymentType;
        @BindView(R.id.ll_payment_type)
        LinearLayout llPaymentType;
        @BindView(R.id.tv_payment_number)
        TextView tvPaymentNumber;
        @BindView(R.id.tv_payment_price)
        TextView tvPaymentPrice;


        ViewHolder2(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }
    }


    /**
     * Replaces any earlier listener; with null, clicks are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
