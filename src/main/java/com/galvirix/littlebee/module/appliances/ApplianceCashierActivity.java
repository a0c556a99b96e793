/*
 * Shows a paged list of appliance orders for the user's store and, when an order is tapped, opens
 * a payment scanner for it. initView wires the adapter and the XRecyclerView's refresh and
 * load-more callbacks, and both callbacks go through initData. pageNo, isLoadAll and dataList are
 * the state those callbacks share. initData hands nowError to NeverErrorTransformer, and the two
 * subscribers set up in onCreate handle errors from nowError on the main thread: one through the
 * inherited error consumer, one by ending the loading indicator. Coming back from the scanner with
 * RESULT_OK reloads the list from page one.
 */
package com.galvirix.littlebee.module.appliances;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.model.ApplianceOrderInfoBean;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.module.appliances.adapter.ApplianceOrderAdapter;
import com.galvirix.littlebee.module.scanner.AppliancePayScannerActivity;
import com.galvirix.littlebee.service.ApiResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.util.OnItemClickListener;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * 电器收银
 */
public class ApplianceCashierActivity extends BaseActivity {
    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.xrv_content)
    XRecyclerView xrvContent;
    /**
     * Error channel shared by every request. As a PublishSubject it delivers only errors emitted
     * after the subscriptions made in onCreate.
     */
    public PublishSubject<Throwable> nowError = PublishSubject.create();
    private List<ApplianceOrderInfoBean> dataList;
    private ApplianceOrderAdapter adapter;
    /**
     * A page with fewer items than this marks the end of the list in initData.
     */
    private int pageSize = 10;
    /**
     * One-based page being requested. onRefresh resets it to 1, onLoadMore increments it, and a
     * failed load-more rolls it back.
     */
    private int pageNo = 1;
    /**
     * Set once a short or empty page arrives; while true, onLoadMore does nothing until a refresh
     * clears it.
     */
    private boolean isLoadAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appliance_cashier);
        ButterKnife.bind(this);
        tvTitle.setText("电器收银");
        initView();

        // AutoDispose ends both subscriptions at ON_DESTROY, so error handling never touches views
        // after the activity is destroyed.
        nowError
                .compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(error);
        nowError
                .compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Without this, the refresh or load-more indicator keeps spinning after a
                        // failed request, because only the success path calls refreshComplete.
                        xrvContent.refreshComplete();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 matches the request code used when the scanner is opened. Refreshing reloads page
        // one, so the list reflects any change made there.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            xrvContent.refresh();
        }
    }

    private void initView() {
        dataList = new ArrayList<>();
        adapter = new ApplianceOrderAdapter(this, dataList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ApplianceCashierActivity.this, AppliancePayScannerActivity.class);
                intent.putExtra("InvoiceNo", dataList.get(position).getInvoiceNo());
                // Balance is passed as a String by concatenating it with an empty string; for
                // example, a balance of 120 becomes "120".
                intent.putExtra("Balance", "" + dataList.get(position).getBalance());

                ApplianceCashierActivity.this.startActivityForResult(intent, 1001);
            }
        });

        xrvContent.setLayoutManager(new LinearLayoutManager(this));
        xrvContent.setAdapter(adapter);
        xrvContent.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                isLoadAll = false;
                // Load-more is turned back on because reaching the last page turned it off.
                xrvContent.setLoadingMoreEnabled(true);
                initData();
            }

            @Override
            public void onLoadMore() {
                if (isLoadAll) {
                    return;
                }
                pageNo++;
                initData();
            }
        });
        // Posting runs the first refresh after onCreate has returned, and that refresh loads page
        // one through onRefresh.
        xrvContent.post(new Runnable() {
            @Override
            public void run() {
                xrvContent.refresh();
            }
        });
    }

    private void initData() {
        UserInfoBean.StoresBean storeBean = SharedPreferencesHelper.getUserStoreBean();
        // With no stored store, an empty store code is sent instead of skipping the request.
        String storeCode = storeBean != null ? storeBean.getCode() : "";
        // Records which page this request is for, so the callbacks can tell whether pageNo has
        // moved on since, for example when a refresh resets it to 1 while page 3 is still loading.
        final int requestPage = pageNo;

        Client.getInstance()
                .getApiService()
                .getApplianceOrderList(storeCode, pageSize, pageNo)
                .compose(RxjavaHelper.observeOnMainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Rolls pageNo back only for a failed load-more that is still the latest
                        // request. For example, if page 3 fails, pageNo returns to 2 and the next
                        // load-more asks for page 3 again; a failed first page leaves pageNo at 1.
                        if (requestPage > 1 && requestPage == pageNo) {
                            pageNo--;
                        }
                    }
                })
                .compose(new NeverErrorTransformer<ApiResponse<List<ApplianceOrderInfoBean>>>(nowError))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<List<ApplianceOrderInfoBean>>>() {
                    @Override
                    public void accept(ApiResponse<List<ApplianceOrderInfoBean>> response) throws Exception {
                        // Drops stale responses whose page no longer matches pageNo, so an old
                        // page cannot be appended after a refresh.
                        if (requestPage != pageNo) {
                            return;
                        }

                        xrvContent.refreshComplete();
                        // Page one replaces the list, and later pages append to it.
                        if (pageNo == 1) {
                            dataList.clear();
                        }
                        if (response != null && response.getData() != null) {
                            dataList.addAll(response.getData());
                        }
                        adapter.notifyDataSetChanged();
                        // A null body, or fewer than pageSize items, ends paging; for example, 7
                        // items with pageSize 10 does so. A full page of exactly 10 leaves
                        // load-more on, and an empty next page then ends it.
                        if (response == null || response.getData() == null || response.getData().size() < pageSize) {
                            isLoadAll = true;
                            xrvContent.setLoadingMoreEnabled(false);
                        }
                    }
                });
    }

    @OnClick(R.id.button_back)
    public void onViewClicked() {
        finish();
    }
}
