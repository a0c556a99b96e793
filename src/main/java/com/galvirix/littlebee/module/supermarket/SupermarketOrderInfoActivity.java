/*
 * Shows one supermarket order, looked up by the orderId in the starting intent. onCreate
 * subscribes to a local error subject, then initView builds both lists and adapters and calls
 * initData, which queries the order and passes the response to resetView. resetView fills in the
 * bill number, time, receivable amount and status label. It also fills the product list and splits
 * the payments into a payment list and a separate change row. On a failed request or empty data
 * the empty and error views are shown, and tapping the empty area or the check text runs the query
 * again.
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
import com.galvirix.littlebee.model.SupermarketPayOrderBean;
import com.galvirix.littlebee.model.SupermarketPaymentsBean;
import com.galvirix.littlebee.model.SupermarketProductBean;
import com.galvirix.littlebee.module.supermarket.adapter.SupermarketInfoProductAdapter;
import com.galvirix.littlebee.module.supermarket.adapter.SupermarketPayAdapter;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.NewApiResponse;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.QueryOrderRequestBody;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class SupermarketOrderInfoActivity extends BaseActivity {

    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.rl_content_empty)
    RelativeLayout rlContentEmpty;
    @BindView(R.id.tv_supermarket_back)
    TextView tvSupermarketBack;
    @BindView(R.id.ll_content_error)
    LinearLayout llContentError;
    @BindView(R.id.tv_supermarket_number)
    TextView tvSupermarketNumber;
    @BindView(R.id.tv_supermarket_status)
    TextView tvSupermarketStatus;
    @BindView(R.id.tv_supermarket_check)
    TextView tvSupermarketCheck;
    @BindView(R.id.tv_supermarket_time)
    TextView tvSupermarketTime;
    @BindView(R.id.tv_supermarket_price)
    TextView tvSupermarketPrice;
    @BindView(R.id.xrv_product_content)
    RecyclerView xrvProductContent;
    @BindView(R.id.xrv_pay_content)
    RecyclerView xrvPayContent;
    @BindView(R.id.ll_supermarket_change)
    LinearLayout llSupermarketChange;
    @BindView(R.id.ll_supermarket_down)
    LinearLayout llSupermarketDown;
    @BindView(R.id.tv_supermarket_change)
    TextView tvSupermarketChange;
    /**
     * Handed to NeverErrorTransformer in initData, so request errors appear here. It has two
     * subscribers, set up in onCreate.
     */
    public PublishSubject<Throwable> nowError = PublishSubject.create();
    /**
     * 0 when the intent carries no "orderId" extra; that 0 is then sent in the query unchanged.
     */
    private long orderId;
    /**
     * resetView clears and refills this same list object and then notifies the adapter, rather
     * than creating a new list.
     */
    private List<SupermarketPaymentsBean> paymentList;
    private SupermarketPayAdapter payAdapter;
    private List<SupermarketProductBean> productList;
    private SupermarketInfoProductAdapter productAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_order_info);
        ButterKnife.bind(this);
        tvTitle.setText("订单详情");
        orderId = getIntent().getLongExtra("orderId", 0L);
        // First subscriber: forwards each error to the base class's error handler. Both
        // subscriptions observe on the main thread and end at ON_DESTROY.
        nowError.compose(RxjavaHelper.<Throwable>observeOnMainThread())
                .as(AutoDispose.<Throwable>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(error);
        // Second subscriber: hides the progress dialog and shows the empty and error views so the
        // user can tap to retry.
        nowError.compose(RxjavaHelper.<Throwable>observeOnMainThread())
                .as(AutoDispose.<Throwable>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressDialog.dismiss();
                        rlContentEmpty.setVisibility(View.VISIBLE);
                        llContentError.setVisibility(View.VISIBLE);
                    }

                });
        // Runs after the subscriptions because a PublishSubject drops items sent before anyone
        // subscribes, so an early error from the first request would otherwise be lost.
        initView();
    }

    /**
     * The lists and adapters must exist before initData, because resetView writes into them.
     */
    private void initView() {
        productList = new ArrayList<>();
        productAdapter = new SupermarketInfoProductAdapter(this, productList);
        xrvProductContent.setLayoutManager(new LinearLayoutManager(this));
        xrvProductContent.setAdapter(productAdapter);


        paymentList = new ArrayList<>();
        payAdapter = new SupermarketPayAdapter(this, paymentList);
        xrvPayContent.setLayoutManager(new LinearLayoutManager(this));
        xrvPayContent.setAdapter(payAdapter);

        initData();
    }

    private void initData() {
        // The progress dialog is dismissed either by the success consumer below or by the nowError
        // consumer on failure.
        progressDialog.showNow();
        // The body carries only the order id, which may be the 0 default.
        QueryOrderRequestBody body = new QueryOrderRequestBody(orderId);

        Client.getInstance().getApiService().querySupermarketOrder(body)
                .compose(RxjavaHelper.<NewApiResponse<SupermarketPayOrderBean>>observeOnMainThread())
                .compose(new NeverErrorTransformer<NewApiResponse<SupermarketPayOrderBean>>(nowError))
                .as(AutoDispose.<NewApiResponse<SupermarketPayOrderBean>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<NewApiResponse<SupermarketPayOrderBean>>() {
                    @Override
                    public void accept(NewApiResponse<SupermarketPayOrderBean> bean) throws Exception {
                        progressDialog.dismiss();
                        resetView(bean);
                    }

                });
    }

    /**
     * Either hides the empty and error views and fills every section from the data, or shows both
     * views when the response holds no data.
     */
    private void resetView(NewApiResponse<SupermarketPayOrderBean> bean) {
        SupermarketPayOrderBean data = bean.getData();
        if (data != null) {
            rlContentEmpty.setVisibility(View.GONE);
            llContentError.setVisibility(View.GONE);

            tvSupermarketNumber.setText(bean.getData().getBrief().getBillNo());
            // The creation time is scaled from seconds to milliseconds, with the 1000L literal
            // making the product long. For example, 90 becomes 90000.
            String formatDate = AppUtilHelper.getFormatDate(data.getBrief().getCreateTime() * 1000L, "yyyy-MM-dd HH:mm");
            tvSupermarketTime.setText(formatDate);
            AppUtilHelper.setPriceInTextView(tvSupermarketPrice,data.getBrief().getReceivable());
            // The checks run in order: 1000 means awaiting payment, 1001 partly paid, and 1100 or
            // more success. The range -1299 to -1100 means returned and refunded, and anything
            // else counts as failed. For example, 1050, 0 and -1300 all show the failed label.
            if (data.getBrief().getStatus() == 1000) {
                tvSupermarketStatus.setText("待支付");
            } else if (data.getBrief().getStatus() == 1001) {
                tvSupermarketStatus.setText("部分支付");
            } else if (data.getBrief().getStatus() >= 1100) {
                tvSupermarketStatus.setText("交易成功");
            } else if (data.getBrief().getStatus() <= -1100 && data.getBrief().getStatus() >= -1299) {
                tvSupermarketStatus.setText("退货退款");
            } else {
                tvSupermarketStatus.setText("交易失败");
            }

            // The product list is replaced wholesale on every load, so a retry does not append
            // duplicates.
            productList.clear();
            productList.addAll(bean.getData().getProducts());
            productAdapter.notifyDataSetChanged();

            paymentList.clear();
            List<SupermarketPaymentsBean> payments = bean.getData().getPayments();
            // If several payments match the change condition, the last one wins and none of them
            // goes into the payment list.
            SupermarketPaymentsBean changeBean=null;
            // A cash payment with trade type 2 is the change given back, shown separately
            for (int i = 0; i < payments.size(); i++) {
                // The constant is the receiver of equals, so a null pay type simply fails the
                // match.
                if ("01".equals(payments.get(i).getPayType()) && payments.get(i).getTradeType() == 2) {
                    changeBean=payments.get(i);
                } else {
                    paymentList.add(payments.get(i));
                }
            }
            payAdapter.notifyDataSetChanged();
            // The change row appears only when a change payment was found, and it is hidden again
            // on a reload that has none.
            if (changeBean==null) {
                llSupermarketChange.setVisibility(View.GONE);
            }else {
                llSupermarketChange.setVisibility(View.VISIBLE);
                // The absolute value is shown so the row reads positive whatever sign the amount
                // carries; -500 shows as 500.
                AppUtilHelper.setPriceInTextView(tvSupermarketChange,Math.abs(changeBean.getAmount()));
            }

        }else {
            // Same state as the error path, but the progress dialog was already dismissed by the
            // caller.
            rlContentEmpty.setVisibility(View.VISIBLE);
            llContentError.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Back and the return text close the screen. The empty area and the check text both repeat the
     * order query.
     */
    @OnClick({R.id.button_back, R.id.rl_content_empty, R.id.tv_supermarket_check, R.id.tv_supermarket_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.rl_content_empty:
                initData();
                break;
            case R.id.tv_supermarket_check:
                initData();
                break;
            case R.id.tv_supermarket_back:
                finish();
                break;
        }
    }
}
