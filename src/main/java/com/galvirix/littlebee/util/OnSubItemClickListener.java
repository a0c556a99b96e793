package com.galvirix.littlebee.util;

import android.view.View;

/**
 * Reports a click on a sub-view at index inside item position.
 */
public interface OnSubItemClickListener {
    /**
     * 条目被点击
     *
     * @param view
     * @param index
     * @param position
     */
    void onSubItemClick(View view, int index, int position);
}
