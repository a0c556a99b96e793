/*
 * Shows the details of one payment slip whose id arrives in the launching Intent under "slipId".
 * onCreate binds the views, reads the id, attaches two error subscribers to nowError and then
 * calls initView, which sets up the list and calls initData to query the server. A successful
 * reply fills the date labels, the total price and the slip rows shown by the RecyclerView
 * adapter. A failed reply, or one without data, shows the empty and error views, and tapping the
 * empty view runs the query again.
 */
package com.galvirix.littlebee.module.supermarket;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.model.SupermarketPaymentAddBean;
import com.galvirix.littlebee.model.SupermarketPaymentInfoBean;
import com.galvirix.littlebee.module.supermarket.adapter.SupermarketPaymentShowAdapter;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.NewApiResponse;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.QueryPaymentInfoRequestBody;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class SupermarketPaymentInfoActivity extends BaseActivity {


    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_payment_member)
    TextView tvPaymentMember;
    @BindView(R.id.tv_payment_cash)
    TextView tvPaymentCash;
    @BindView(R.id.tv_payment_time)
    TextView tvPaymentTime;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.xrv_payment_content)
    RecyclerView xrvPaymentContent;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.ll_content_error)
    LinearLayout llContentError;
    @BindView(R.id.rl_content_empty)
    RelativeLayout rlContentEmpty;

    /**
     * Read once in onCreate and sent as the only field of the query body, so every retry asks for
     * the same slip.
     */
    private String slipId;
    private List<SupermarketPaymentAddBean> data;
    private SupermarketPaymentShowAdapter adapter;
    /**
     * A PublishSubject does not replay past events, so both subscribers in onCreate must be
     * attached before initData can start a request that might fail.
     */
    public PublishSubject<Throwable> nowError = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_payment_info);
        ButterKnife.bind(this);
        tvTitle.setText("缴款单详情");

        // Must come before initView, because initView calls initData, which builds the request
        // from slipId.
        slipId = getIntent().getStringExtra("slipId");

        // First subscriber passes each failure to the inherited error consumer, switched to the
        // main thread and disposed at ON_DESTROY.
        this.nowError.compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(error);
        // Second subscriber does this screen's own handling: it closes the loading dialog and
        // shows both the empty and error views, so the user can tap the empty view to retry.
        this.nowError.compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressDialog.dismiss();
                        rlContentEmpty.setVisibility(View.VISIBLE);
                        llContentError.setVisibility(View.VISIBLE);
                    }
                });

        initView();
    }

    private void initView() {
        data = new ArrayList<>();
        adapter = new SupermarketPaymentShowAdapter(this, data);
        xrvPaymentContent.setLayoutManager(new LinearLayoutManager(this));
        xrvPaymentContent.setAdapter(adapter);

        initData();
    }

    private void initData() {

        // Shown on every call, retries included; either the success consumer or the nowError
        // subscriber dismisses it.
        progressDialog.showNow();

        //请求服务
        QueryPaymentInfoRequestBody body = new QueryPaymentInfoRequestBody(slipId);
        // Results arrive on the main thread, failures go into nowError instead of reaching this
        // subscriber, and AutoDispose drops the subscription at ON_DESTROY so the callback never
        // touches views of a destroyed activity.
        Client.getInstance().getApiService().supermarketQueryPaymentInfo(body)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<NewApiResponse<SupermarketPaymentInfoBean>>(this.nowError))
                .as(AutoDispose.<NewApiResponse<SupermarketPaymentInfoBean>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<NewApiResponse<SupermarketPaymentInfoBean>>() {
                    @Override
                    public void accept(NewApiResponse<SupermarketPaymentInfoBean> newApiResponse) throws Exception {

                        progressDialog.dismiss();

                        // A null response or null data is handled like a failure: the error views
                        // appear and the rows already shown stay as they were.
                        if (newApiResponse != null && newApiResponse.getData() != null) {
                            rlContentEmpty.setVisibility(View.GONE);
                            llContentError.setVisibility(View.GONE);

                            SupermarketPaymentInfoBean data = newApiResponse.getData();
                            tvPaymentTime.setText(data.getTradeDate());
                            // createTime is treated as seconds and scaled to milliseconds; the
                            // long literal keeps the product from overflowing, since a value near
                            // 1.7 billion times 1000 is far beyond the int limit of 2,147,483,647.
                            tvCreateTime.setText(AppUtilHelper.getFormatDate(data.getCreateTime() * 1000L, "yyyy-MM-dd HH:mm"));
                            AppUtilHelper.setPriceInTextView(tvAllPrice, data.getAmount());

                            // The local variable data shadows the field, so the field is qualified
                            // here; the list passed to the adapter in initView is cleared and
                            // refilled in place before notifyDataSetChanged.
                            SupermarketPaymentInfoActivity.this.data.clear();
                            SupermarketPaymentInfoActivity.this.data.addAll(data.getSlips());
                            adapter.notifyDataSetChanged();
                        } else {
                            rlContentEmpty.setVisibility(View.VISIBLE);
                            llContentError.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Both ids go to one handler: the back button closes the screen, and a tap on the empty view
     * reruns initData as a retry.
     */
    @OnClick({R.id.button_back, R.id.rl_content_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.rl_content_empty:
                initData();
                break;
        }
    }
}
