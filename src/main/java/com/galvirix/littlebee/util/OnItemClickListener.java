package com.galvirix.littlebee.util;

import android.view.View;

/**
 * Reports a click on the list item at position.
 */
public interface OnItemClickListener {

    /**
     * 条目被点击
     *
     * @param view
     * @param position
     */
    void onItemClick(View view, int position);
}
