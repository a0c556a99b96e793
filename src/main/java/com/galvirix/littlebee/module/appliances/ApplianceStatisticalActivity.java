/*
 * Shows today's sales totals for the saved store. The screen binds its views and connects a
 * RecyclerView to an AppliancePayAdapter that shares the dataList instance. It then requests the
 * order total for today's time window. The response fills the total price, the order count and one
 * row per payment type. The back icon and the back text both close the screen, and the request is
 * tied to the activity lifecycle so it is dropped at ON_DESTROY.
 */
package com.galvirix.littlebee.module.appliances;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.galvirix.littlebee.model.ApplianceOrderTotalBean;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.module.appliances.adapter.AppliancePayAdapter;
import com.galvirix.littlebee.service.ApiResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.OrderReceiptRequestBody;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApplianceStatisticalActivity extends BaseActivity {
    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_appliance_price)
    TextView tvAppliancePrice;
    @BindView(R.id.tv_appliance_number)
    TextView tvApplianceNumber;
    @BindView(R.id.xrv_content)
    RecyclerView xrvContent;
    @BindView(R.id.tv_appliance_back)
    TextView tvApplianceBack;

    /**
     * Rows shown by the adapter, which keeps this same list object; it must be changed in place
     * with clear and addAll, not reassigned, or the adapter would keep showing the old list.
     */
    private List<ApplianceOrderTotalBean.SaleTotalVOListBean> dataList;
    private AppliancePayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appliance_statistical);
        // Binding must run after setContentView and before any view field is used, because the
        // view fields stay null until ButterKnife fills them.
        ButterKnife.bind(this);
        tvTitle.setText("销售统计");
        initView();
    }

    /**
     * The list and the adapter are created before initData runs, so the response callback always
     * finds both ready.
     */
    private void initView() {
        dataList = new ArrayList<>();
        adapter = new AppliancePayAdapter(this, dataList);
        xrvContent.setLayoutManager(new LinearLayoutManager(this));
        xrvContent.setAdapter(adapter);
        initData();
    }

    private void initData() {
        progressDialog.showNow();
        // With no saved store the request still goes out, carrying an empty store code.
        UserInfoBean.StoresBean store = SharedPreferencesHelper.getUserStoreBean();
        String storeCode = "";
        if (store != null) {
            storeCode = store.getCode();
        }
        // Today: from 00:00 to 00:00 plus one day minus 1 ms: 3600 * 1000 * 24 = 86,400,000 ms,
        // which fits in int, and is added to a long.
        Date date = AppUtilHelper.getDateFromString(AppUtilHelper.getFormatDate(new Date().getTime(), "yyyy-MM-dd"));
        // For a day starting at T the window is T to T + 86,399,999, so both ends fall inside the
        // same day and the next midnight is left out.
        OrderReceiptRequestBody model = new OrderReceiptRequestBody(storeCode, 1, 100, date.getTime(), date.getTime() + ((3600 * 1000) * 24) - 1);
        // Results arrive on the main thread and pass through NeverErrorTransformer with the
        // activity's error object. The subscription is disposed when the activity reaches
        // ON_DESTROY, so the callback does not touch the views of a destroyed screen.
        Client.getInstance().getApiService()
                .getApplianceOrderTotal(model)
                .compose(RxjavaHelper.<ApiResponse<ApplianceOrderTotalBean>>observeOnMainThread())
                .compose(new NeverErrorTransformer<ApiResponse<ApplianceOrderTotalBean>>(error))
                .as(AutoDispose.<ApiResponse<ApplianceOrderTotalBean>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<ApplianceOrderTotalBean>>() {
                    @Override
                    public void accept(ApiResponse<ApplianceOrderTotalBean> response) throws Exception {
                        // The dialog is dismissed first, before the payload is read.
                        progressDialog.dismiss();
                        ApplianceOrderTotalBean bean = response.getData();
                        AppUtilHelper.setPriceInTextView(tvAppliancePrice, bean.getTotalFee());
                        // The count is shown with a fixed suffix: an order count of 12 gives
                        // "12笔".
                        tvApplianceNumber.setText(bean.getOrderCount() + "笔");
                        // Old rows are cleared before new ones are added, so a repeated load never
                        // shows duplicate rows.
                        dataList.clear();
                        if(bean.getSaleTotalVOList() != null) {
                            dataList.addAll(bean.getSaleTotalVOList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Both bound ids lead to finish(), so either control closes the screen.
     */
    @OnClick({R.id.button_back, R.id.tv_appliance_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.tv_appliance_back:
                finish();
                break;
        }
    }
}
