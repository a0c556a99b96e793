/*
 * Displays each UserMenuBean as a row with its name and a four-column grid of its child
 * applications. Each bind creates a fresh ApplicationAdapter over that group's children and wraps
 * its item clicks, adding the row position. As a result, one OnSubItemClickListener receives
 * (group, child) pairs. This adapter puts no click listener on the row itself.
 */
package com.galvirix.littlebee.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.model.UserMenuBean;
import com.galvirix.littlebee.util.OnItemClickListener;
import com.galvirix.littlebee.util.OnSubItemClickListener;

import java.util.List;

/**
 * Lists the home menu groups, each a title over a grid of its applications. A click on an
 * application passes the group's position and the application's position in that group.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    private Context mContext;
    private List<UserMenuBean> mData;

    private OnSubItemClickListener mOnSubItemClickListener;

    public MenuAdapter(Context context, List<UserMenuBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_menu_adapter, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Layout manager and scroll flag are set once per holder, not per bind, because they do
        // not depend on the group. With 4 columns, children 0–3 fill the first line and 4–7 the
        // next.
        holder.rvApplication.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Nested scrolling is off, so scroll gestures that start inside the grid move the outer
        // list.
        holder.rvApplication.setNestedScrollingEnabled(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Copied into a final local so the anonymous listener can capture it. For example, tapping
        // the fifth child of the group at position 2 reports (2, 4).
        final int groupPosition = position;
        holder.tvMenuTitle.setText(mData.get(position).getName());
        // A new adapter per bind replaces the one left by the holder's previous group, so a reused
        // row never shows another group's children.
        ApplicationAdapter adapter = new ApplicationAdapter(mContext, mData.get(position).getNewChildren());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int subPosition) {
                // Read at click time, so a listener set after binding still receives clicks.
                if (mOnSubItemClickListener != null) {
                    mOnSubItemClickListener.onSubItemClick(view, groupPosition, subPosition);
                }
            }
        });
        holder.rvApplication.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void setOnSubItemClickListener(OnSubItemClickListener onSubItemClickListener) {
        mOnSubItemClickListener = onSubItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_menu_title)
        TextView tvMenuTitle;
        @BindView(R.id.rv_application)
        RecyclerView rvApplication;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
