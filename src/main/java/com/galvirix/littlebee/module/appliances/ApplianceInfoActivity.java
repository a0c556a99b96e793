/*
 * Shows the details of one appliance order that arrives as JSON in the "orderInfo" intent extra.
 * onCreate binds the views and parses the extra into an order bean, and initView fills the header
 * fields and the product list from that bean. The bottom bar holding the back and check buttons is
 * hidden only when the pay status matches the fixed completed-status text. Tapping check asks the
 * server for the order's status by bill number and rewrites the status label from the returned
 * result code, while both back controls just finish the screen.
 */
package com.galvirix.littlebee.module.appliances;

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
import com.galvirix.littlebee.model.ApplianceOrderPayBean;
import com.galvirix.littlebee.model.ApplianceOrderReceiptBean;
import com.galvirix.littlebee.module.appliances.adapter.ApplianceProductAdapter;
import com.galvirix.littlebee.service.ApiResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ApplianceInfoActivity extends BaseActivity {
    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_appliance_number)
    TextView tvApplianceNumber;
    @BindView(R.id.tv_appliance_status)
    TextView tvApplianceStatus;
    @BindView(R.id.tv_appliance_time)
    TextView tvApplianceTime;
    @BindView(R.id.tv_appliance_price)
    TextView tvAppliancePrice;
    @BindView(R.id.tv_appliance_pay)
    TextView tvAppliancePay;
    @BindView(R.id.xrv_content)
    RecyclerView xrvContent;
    @BindView(R.id.tv_appliance_back)
    TextView tvApplianceBack;
    @BindView(R.id.tv_appliance_check)
    TextView tvApplianceCheck;
    @BindView(R.id.ll_appliance_down)
    LinearLayout llApplianceDown;
    /**
     * Backing list handed to the adapter once; initView adds the order items to this same instance
     * and then notifies the adapter instead of building a new list.
     */
    private List<ApplianceOrderReceiptBean.OrderVOListBean.OrderItemVOListBean> dataList;
    private ApplianceProductAdapter adapter;
    /**
     * Single source for everything on screen and for the bill number used by checkStatus; it is
     * set once in onCreate.
     */
    private ApplianceOrderReceiptBean.OrderVOListBean orderVOListBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appliance_info);
        ButterKnife.bind(this);
        tvTitle.setText("订单详情");
        // The caller must put the serialized order under exactly this key, since the whole screen
        // is built from it.
        String orderInfo = getIntent().getStringExtra("orderInfo");
        orderVOListBean = new Gson().fromJson(orderInfo, ApplianceOrderReceiptBean.OrderVOListBean.class);
        // Must run after ButterKnife.bind and after the bean is parsed, because it reads both the
        // bound views and the bean.
        initView();
    }

    private void initView() {
        dataList = new ArrayList<>();
        adapter = new ApplianceProductAdapter(this, dataList);
        xrvContent.setLayoutManager(new LinearLayoutManager(this));
        xrvContent.setAdapter(adapter);

        tvApplianceNumber.setText(orderVOListBean.getBillno());
        // The literal sits on the left of equals, so a null pay status is treated as not completed
        // and the bar stays visible; only an exact match hides it.
        if ("交易成功".equals(orderVOListBean.getPayStatus())) {
            llApplianceDown.setVisibility(View.GONE);
        } else {
            llApplianceDown.setVisibility(View.VISIBLE);
        }
        tvApplianceStatus.setText(orderVOListBean.getPayStatus());
        // Formatted to minute precision, for example year-month-day hour:minute with no seconds.
        tvApplianceTime.setText(AppUtilHelper.getFormatDate(orderVOListBean.getOrderDate(),
                "yyyy-MM-dd HH:mm"));
        AppUtilHelper.setPriceInTextView(tvAppliancePrice, orderVOListBean.getTotalFee());
        tvAppliancePay.setText(orderVOListBean.getPayTypeName());
        // Items are appended to the list the adapter already holds, and the notify call that
        // follows makes the RecyclerView show them.
        dataList.addAll(orderVOListBean.getOrderItemVOList());
        adapter.notifyDataSetChanged();
    }

    /**
     * The status request is keyed by the order's bill number, and results are delivered on the
     * main thread so the consumer can touch views. The NeverErrorTransformer is built from the
     * base class's error object. AutoDispose ends the subscription at ON_DESTROY, so a late
     * response is not applied to a destroyed screen.
     */
    private void checkStatus() {
        progressDialog.showNow();
        Client.getInstance().getApiService().checkApplianceOrderStatus(orderVOListBean.getBillno())
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<ApplianceOrderPayBean>>() {
                    @Override
                    public void accept(ApiResponse<ApplianceOrderPayBean> response) throws Exception {
                        // The progress dialog is dismissed before the result is read.
                        progressDialog.dismiss();
                        // Only the result code SUCCESS counts as paid, and any other code writes
                        // the failure text. Only the status label changes; the bottom bar
                        // visibility is not recomputed.
                        if ("SUCCESS".equals(response.getData().getResultCode())) {
                            tvApplianceStatus.setText("支付成功");
                        } else {
                            tvApplianceStatus.setText("支付失败");
                        }
                    }
                });
    }

    @OnClick({R.id.button_back, R.id.tv_appliance_back, R.id.tv_appliance_check})
    public void onViewClicked(View view) {
        // The toolbar arrow and the bottom back button both only finish the screen; only check
        // starts a network call.
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.tv_appliance_back:
                finish();
                break;
            case R.id.tv_appliance_check:
                checkStatus();
                break;
        }
    }
}
