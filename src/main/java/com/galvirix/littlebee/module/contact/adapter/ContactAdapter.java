/*
 * Lists contacts as rows with a checkbox, showing a letter header above any row whose bean is
 * flagged first. Each checkbox carries its row position as a tag. The one shared
 * OnCheckedChangeListener uses that tag to write the new state back to the bean at that position.
 * onBindViewHolder then restores each reused checkbox from its bean.
 */
package com.galvirix.littlebee.module.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.model.IMContactListInfoBean;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder>
        implements CompoundButton.OnCheckedChangeListener {

    private Context mContext;
    /**
     * Held by reference, so check state written by onCheckedChanged lands in the caller's beans.
     */
    private List<IMContactListInfoBean> mData;

    public ContactAdapter(Context mContext, List<IMContactListInfoBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_im_contact, null);
        CheckBox cbContact = view.findViewById(R.id.cb_contact);
        // One listener serves every row and tells rows apart only by the tag set in
        // onBindViewHolder.
        cbContact.setOnCheckedChangeListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IMContactListInfoBean bean = mData.get(position);
        // The tag must be set before setChecked, which can fire onCheckedChanged. With the
        // previous row's tag still in place, this bean's state would be written into another
        // position.
        holder.cbContact.setTag(position);

        if (bean.isFirst()) {
            holder.rlFirstLetter.setVisibility(View.VISIBLE);
            holder.tvFirstLetter.setText(bean.getRealNameInitial());
        } else {
            // GONE removes the header's space on rows not flagged first.
            holder.rlFirstLetter.setVisibility(View.GONE);
        }
        holder.cbContact.setChecked(bean.isCheck());
        holder.tvContactName.setText(bean.getRealName());
    }

    @Override
    public int getItemCount() {
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_first_letter)
        TextView tvFirstLetter;
        @BindView(R.id.rl_first_letter)
        RelativeLayout rlFirstLetter;
        @BindView(R.id.tv_contact_name)
        TextView tvContactName;
        @BindView(R.id.cb_contact)
        CheckBox cbContact;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the Integer position stored in onBindViewHolder.
        int tag = (int) buttonView.getTag();
        IMContactListInfoBean bean = mData.get(tag);
        bean.setCheck(isChecked);
    }
}
