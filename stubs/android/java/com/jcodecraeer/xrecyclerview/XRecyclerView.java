// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview, not served): a RecyclerView with the
// pull-to-refresh / load-more listener API the app calls. refresh() or a pull down at the top of
// the list calls onRefresh; coming to rest on the last item calls onLoadMore; refreshComplete()
// ends either one. It draws no header or footer, so adapter positions are the app's own.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** How far (in dp) the list must be pulled down at its top to start a refresh. */
    private static final int PULL_DISTANCE_DP = 64;

    private LoadingListener loadingListener;
    private boolean loadingMoreEnabled = true;
    private boolean loading;
    private float downY;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** Starts a refresh now, even while another load is still open. */
    public void refresh() {
        if (loadingListener == null) {
            return;
        }
        loading = true;
        scrollToPosition(0);
        loadingListener.onRefresh();
    }

    /** Ends the refresh or load-more in progress, so the next pull or scroll can start another. */
    public void refreshComplete() {
        loading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !loading && !canScrollVertically(-1)
                && ev.getY() - downY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
            refresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loading || !loadingMoreEnabled) {
            return;
        }
        Adapter<?> adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        if (((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            loading = true;
            loadingListener.onLoadMore();
        }
    }
}
