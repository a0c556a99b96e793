/*
 * Lists payment slips in pages of ten for a date range, opens a slip's details on tap and opens
 * the add screen from the toolbar. Pull-to-refresh, load-more, the search button and an EventBus
 * event all end in initData, which chooses the range from loadType and uses the shared paging
 * state pageNo and isLoadAll. onRefresh and search reset that state to page one before loading.
 * load-more advances pageNo, and the error subscriber steps it back if that page fails. Page one
 * replaces the list, later pages are appended, and a page shorter than pageSize turns load-more
 * off.
 */
package com.galvirix.littlebee.module.supermarket;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.model.EventBusBean;
import com.galvirix.littlebee.model.SupermarketPaymentInfoBean;
import com.galvirix.littlebee.model.SupermarketPaymentListBean;
import com.galvirix.littlebee.module.supermarket.adapter.SupermarketPaymentAdapter;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.NewApiResponse;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.QueryPaymentListRequestBody;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.OnItemClickListener;
import com.galvirix.littlebee.util.ToastHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupermarketPaymentListActivity extends BaseActivity {


    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_add_payment)
    ImageView btAddPayment;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.xrv_content)
    XRecyclerView xrvContent;
    @BindView(R.id.tv_appliance_start_time)
    TextView tvApplianceStartTime;
    @BindView(R.id.tv_appliance_end_time)
    TextView tvApplianceEndTime;
    @BindView(R.id.tv_appliance_search)
    TextView tvApplianceSearch;
    @BindView(R.id.ll_start_time_sign)
    LinearLayout llStartTimeSign;

    private int pageSize = 10;//每页显示的条数
    private int pageNo = 1;//当前页
    private boolean isLoadAll = false;//是否已经加载全部
    public PublishSubject<Throwable> nowError = PublishSubject.create();
    private List<SupermarketPaymentInfoBean> dataList;
    private SupermarketPaymentAdapter adapter;
    /**
     * Read by initData: 1 queries today only, 2 queries the range shown in the two date labels.
     */
    private int loadType = 1; //1站在 加载全部   2处于查询状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_payment_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        tvTitle.setText("缴款单管理");

        // Failures are handled in two ways: the inherited error consumer, then this screen's own
        // cleanup of the dialog, the refresh indicator and the page counter.
        this.nowError.compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(error);
        this.nowError.compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressDialog.dismiss();
                        xrvContent.refreshComplete();
                        // A failed load-more gives back its page so the next attempt requests it again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                });

        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, and delivered on the main thread.
     * refresh goes through onRefresh, so a newly created slip appears, but the list also drops
     * back to today's range.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusBean bean) {
        if (EventBusBean.ET_CREATE_PAYMENT_SUCCESS.equals(bean.getEventBusKey())) {
            xrvContent.refresh();
        }
    }

    private void initView() {
        dataList = new ArrayList<>();
        adapter = new SupermarketPaymentAdapter(this, dataList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SupermarketPaymentListActivity.this, SupermarketPaymentInfoActivity.class);
                // The key "slipId" must match the key read by SupermarketPaymentInfoActivity.
                intent.putExtra("slipId", dataList.get(position).getSlipId());
                startActivity(intent);
            }
        });
        xrvContent.setLayoutManager(new LinearLayoutManager(this));
        xrvContent.setAdapter(adapter);

        // onRefresh resets paging and loadType before loading, and onLoadMore moves to the next
        // page of the current range.
        xrvContent.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                isLoadAll = false;
                xrvContent.setLoadingMoreEnabled(true);
                loadType = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // Stops load-more once a short or empty page has marked the end of the data.
                if (isLoadAll) {
                    return;
                }
                pageNo++;
                initData();
            }
        });
        // Posted to the view's queue so the first refresh starts after the view is set up; it
        // loads page one through onRefresh.
        this.xrvContent.post(new Runnable() {
            @Override
            public void run() {
                xrvContent.refresh();
            }
        });


        // Both labels start at today, which matches the default range initData uses while loadType
        // is 1.
        tvApplianceStartTime.setText(AppUtilHelper.getFormatDate(new Date().getTime(), "yyyy-MM-dd"));
        tvApplianceEndTime.setText(AppUtilHelper.getFormatDate(new Date().getTime(), "yyyy-MM-dd"));
    }

    private void initData() {

        // Formatting to "yyyy-MM-dd" and parsing back drops the time of day, so both bounds start
        // as the start of today.
        Date startTime = AppUtilHelper.getDateFromString(AppUtilHelper.getFormatDate(new Date().getTime(), "yyyy-MM-dd"));
        Date endTime = AppUtilHelper.getDateFromString(AppUtilHelper.getFormatDate(new Date().getTime(), "yyyy-MM-dd"));

        // Only a search sets loadType to 2, so load-more pages after a search keep using the
        // labels' dates.
        if (loadType == 2) {
            String startTime1 = tvApplianceStartTime.getText().toString().trim();
            String endTime1 = tvApplianceEndTime.getText().toString().trim();
            startTime = AppUtilHelper.getDateFromString(startTime1);
            endTime = AppUtilHelper.getDateFromString(endTime1);
        }

        //请求服务
        QueryPaymentListRequestBody body = new QueryPaymentListRequestBody(pageNo, pageSize, startTime.getTime() / 1000,
                (endTime.getTime() + 3600 * 24 * 1000 - 1) / 1000);
        Client.getInstance().getApiService().supermarketQueryPaymentList(body)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<NewApiResponse<SupermarketPaymentListBean>>(this.nowError))
                .as(AutoDispose.<NewApiResponse<SupermarketPaymentListBean>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<NewApiResponse<SupermarketPaymentListBean>>() {
                    @Override
                    public void accept(NewApiResponse<SupermarketPaymentListBean> queryFormsListDomainNewApiResponse) throws Exception {

                        progressDialog.dismiss();
                        xrvContent.refreshComplete();

                        // Page one replaces the rows, as after a refresh or search; later pages
                        // are appended.
                        if (pageNo == 1) {
                            dataList.clear();
                        }
                        if (queryFormsListDomainNewApiResponse.getData() != null) {
                            if (queryFormsListDomainNewApiResponse.getData().getList() != null) {
                                dataList.addAll(queryFormsListDomainNewApiResponse.getData().getList());
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // A missing list or one shorter than pageSize marks the end. For example,
                        // 7 rows against a page size of 10 sets isLoadAll and disables load-more
                        // until the next reset.
                        if (queryFormsListDomainNewApiResponse.getData() == null
                                || queryFormsListDomainNewApiResponse.getData().getList() == null
                                || queryFormsListDomainNewApiResponse.getData().getList().size() < pageSize) {
                            isLoadAll = true;
                            xrvContent.setLoadingMoreEnabled(false);
                        }
                    }
                });
    }

    /**
     * Both labels must be filled in and the start must not be after the end, or a toast is shown
     * and nothing is loaded.
     */
    private void search() {
        String startTime1 = tvApplianceStartTime.getText().toString().trim();
        String endTime1 = tvApplianceEndTime.getText().toString().trim();
        if (!TextUtils.isEmpty(startTime1) && !TextUtils.isEmpty(endTime1)) {

            Date startTime = AppUtilHelper.getDateFromString(startTime1);
            Date endTime = AppUtilHelper.getDateFromString(endTime1);

            if (startTime.getTime() > endTime.getTime()) {
                ToastHelper.showToast(SupermarketPaymentListActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT);
                return;
            }

            // Only a search shows the dialog, since a refresh has its own pull indicator; the
            // success and error paths dismiss it either way.
            progressDialog.showNow();

            pageNo = 1;
            isLoadAll = false;
            xrvContent.setLoadingMoreEnabled(true);
            loadType = 2;
            initData();
        } else {
            ToastHelper.showToast(SupermarketPaymentListActivity.this, "请选择查询时间段", Toast.LENGTH_SHORT);
            return;
        }
    }

    /**
     * 时间选择
     */
    public void showDatePickerDialog(Activity activity, final TextView tv, int type) {


        Calendar date = Calendar.getInstance();
        // The picker opens on the date currently shown in the label it edits.
        date.setTime(AppUtilHelper.getDateFromString(tv.getText().toString().trim()));
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The picker's month is zero-based, hence the +1. The string is unpadded, for
                // example month index 2 gives "3", and it is reformatted to "yyyy-MM-dd" before it
                // is shown.
                String selectTime = year + "-" + (month + 1) + "-" + day;
                // A rejected choice leaves the label unchanged, and checkTime has already shown
                // the toast.
                if (!checkTime(selectTime, type)) {
                    return;
                }
                String time = AppUtilHelper.getFormatDate(AppUtilHelper.getDateFromString(selectTime).getTime(), "yyyy-MM-dd");
                tv.setText(time);
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Type 1 checks a new start date against the current end label, and any other type checks a
     * new end date against the start label. Equal dates pass, and an empty opposite label skips
     * the check.
     */
    private boolean checkTime(String selectTime, int type) {
        if (type == 1) { // 开始时间
            String endTime1 = tvApplianceEndTime.getText().toString().trim();
            if (!TextUtils.isEmpty(endTime1)) {
                Date startTime = AppUtilHelper.getDateFromString(selectTime);
                Date endTime = AppUtilHelper.getDateFromString(endTime1);
                if (startTime.getTime() > endTime.getTime()) {
                    ToastHelper.showToast(SupermarketPaymentListActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT);
                    return false;
                }
            }
        } else { // 结束时间
            String startTime1 = tvApplianceStartTime.getText().toString().trim();
            if (!TextUtils.isEmpty(startTime1)) {
                Date startTime = AppUtilHelper.getDateFromString(startTime1);
                Date endTime = AppUtilHelper.getDateFromString(selectTime);
                if (startTime.getTime() > endTime.getTime()) {
                    ToastHelper.showToast(SupermarketPaymentListActivity.this, "结束时间不能小于开始时间", Toast.LENGTH_SHORT);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * One dispatcher for all five clickable views, chosen by view id.
     */
    @OnClick({R.id.button_back, R.id.tv_appliance_search, R.id.tv_appliance_start_time, R.id.tv_appliance_end_time, R.id.bt_add_payment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.bt_add_payment:
                Intent intent = new Intent(SupermarketPaymentListActivity.this, SupermarketPaymentAddActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_appliance_start_time:
                showDatePickerDialog(SupermarketPaymentListActivity.this, tvApplianceStartTime, 1);
                break;
            case R.id.tv_appliance_end_time:
                showDatePickerDialog(SupermarketPaymentListActivity.this, tvApplianceEndTime, 2);
                break;
            case R.id.tv_appliance_search:
                search();
                break;
        }
    }
}
