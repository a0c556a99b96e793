/*
 * Shows a paged list of supermarket receipts and lets the user filter them by a start and end
 * date. A pull to refresh or a search resets paging and calls initData, which builds a day-aligned
 * time range in seconds and requests one page of pageSize rows; results replace the list on page 1
 * and are appended on later pages. Failures arrive on the nowError subject, whose handler closes
 * the loading state and steps pageNo back, so the next load-more asks for the same page again. The
 * date fields are checked against each other both when picked and on search.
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
import com.galvirix.littlebee.model.SupermarketBriefBean;
import com.galvirix.littlebee.model.SupermarketOrderListBean;
import com.galvirix.littlebee.module.supermarket.adapter.SupermarketOrderAdapter;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.NewApiResponse;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.QueryOrderListRequestBody;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.OnItemClickListener;
import com.galvirix.littlebee.util.ToastHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SupermarketOrderListActivity extends BaseActivity {

    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_appliance_start_time)
    TextView tvApplianceStartTime;
    @BindView(R.id.ll_start_time_sign)
    LinearLayout llStartTimeSign;
    @BindView(R.id.tv_appliance_end_time)
    TextView tvApplianceEndTime;
    @BindView(R.id.tv_appliance_search)
    TextView tvApplianceSearch;
    @BindView(R.id.xrv_content)
    XRecyclerView xrvContent;
    @BindView(R.id.tv_appliance_number)
    TextView tvApplianceNumber;
    @BindView(R.id.tv_appliance_summation)
    TextView tvApplianceSummation;
    /**
     * Built over the same dataList instance, so initData changes the list in place and then calls
     * notifyDataSetChanged.
     */
    private SupermarketOrderAdapter adapter;

    /**
     * A response with fewer rows than this marks the end of the data. For example, a page of 7
     * rows sets isLoadAll and turns off load-more.
     */
    private int pageSize = 10;
    /**
     * This is 1-based: page 1 clears the list, and each load-more adds 1 before requesting.
     */
    private int pageNo = 1;
    /**
     * Set once a short or empty page arrives, and reset by refresh and search; while true,
     * onLoadMore does nothing.
     */
    private boolean isLoadAll = false;
    /**
     * Each failed request is expected to arrive here through NeverErrorTransformer. The subject
     * has two subscribers, both disposed on ON_DESTROY.
     */
    public PublishSubject<Throwable> nowError = PublishSubject.create();
    /**
     * Holds every row loaded so far, and is cleared only when page 1 returns.
     */
    private List<SupermarketBriefBean> dataList;

    /**
     * With 1 the query covers today only. With 2 the query uses the dates shown in the two fields.
     * onLoadMore leaves this unchanged, so later pages keep the last mode.
     */
    private int loadType = 1;// 1  下拉刷新  2 搜索


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_order_list);
        ButterKnife.bind(this);
        tvTitle.setText("小票查询");
        // Both subscriptions observe on the main thread because they touch views and the dialog.
        nowError.compose(RxjavaHelper.observeOnMainThread()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(error);

        nowError.compose(RxjavaHelper.observeOnMainThread()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressDialog.dismiss();
                        xrvContent.refreshComplete();
                        // Undoes the increment made by onLoadMore, so a retry asks for the failed
                        // page again rather than skipping it; page 1 is never decremented below 1.
                        if (pageNo > 1) {
                            pageNo -= 1;
                        }
                    }
                });
        initView();
    }

    private void initView() {
        dataList = new ArrayList<>();
        // The cast works only because dataList is created as an ArrayList on the line above.
        adapter = new SupermarketOrderAdapter(this, (ArrayList<SupermarketBriefBean>) dataList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SupermarketOrderListActivity.this, SupermarketOrderInfoActivity.class);
                // Reads the row by adapter position from the shared list, so the position must
                // match dataList's index.
                intent.putExtra("orderId", dataList.get(position).getOrderId());
                startActivity(intent);
            }
        });
        xrvContent.setLayoutManager(new LinearLayoutManager(this));
        xrvContent.setAdapter(adapter);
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
                if (isLoadAll) {
                    return;
                }
                pageNo += 1;
                initData();
            }
        });

        // Posting delays the refresh until the view is attached and laid out. The refresh then
        // calls onRefresh, which makes the first request with loadType 1.
        xrvContent.post(new Runnable() {
            @Override
            public void run() {
                xrvContent.refresh();
            }
        });

        // Both fields start at today, so an immediate search covers the current day.
        tvApplianceStartTime.setText(AppUtilHelper.getFormatDate(new Date().getTime(), "yyyy-MM-dd"));
        tvApplianceEndTime.setText(AppUtilHelper.getFormatDate(new Date().getTime(), "yyyy-MM-dd"));

    }

    private void initData() {
        // Formatting now as a day and parsing it back drops the time of day, which gives local
        // midnight today. Both bounds start at that value.
        long startTime = getDate(AppUtilHelper.getFormatDate(new Date().getTime(), "yyyy-MM-dd")).getTime();
        long endTime = getDate(AppUtilHelper.getFormatDate(new Date().getTime(), "yyyy-MM-dd")).getTime();
        if (loadType == 2) {  //搜索时间筛选
            String startAppTime = tvApplianceStartTime.getText().toString().trim();
            String endAppTime = tvApplianceEndTime.getText().toString().trim();
            Date date1 = getDate(startAppTime);
            Date date2 = getDate(endAppTime);
            startTime = date1.getTime();
            endTime = date2.getTime();
        }
        // Moves the end bound from midnight to the last millisecond of that day: midnight plus
        // 86,400,000 ms minus 1 is 23:59:59.999. The same day for start and end therefore covers
        // one full day.
        endTime = endTime + 1000 * 86400 - 1; // 加一天 减1毫秒
        // The request takes seconds. Integer division truncates the end bound to 23:59:59 of the
        // end day.
        QueryOrderListRequestBody queryOrderNumberRequestBody = new QueryOrderListRequestBody(pageNo, pageSize, startTime / 1000, endTime / 1000);

        Client.getInstance().getApiService().querySupermarketOrderList(queryOrderNumberRequestBody)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<NewApiResponse<SupermarketOrderListBean>>(nowError))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<NewApiResponse<SupermarketOrderListBean>>() {
                    @Override
                    public void accept(NewApiResponse<SupermarketOrderListBean> SupermarketOrderListBeanNewApiResponse) throws Exception {
                        progressDialog.dismiss();
                        xrvContent.refreshComplete();
                        // Page 1 replaces the list, and later pages append. The clear happens only
                        // when the reply arrives, so the old rows stay visible while the request
                        // is in flight.
                        if (pageNo == 1) {
                            dataList.clear();
                        }
                        // A null data or list adds no rows.
                        if (SupermarketOrderListBeanNewApiResponse.getData() != null && SupermarketOrderListBeanNewApiResponse.getData().getList() != null) {
                            dataList.addAll(SupermarketOrderListBeanNewApiResponse.getData().getList());
                        }
                        adapter.notifyDataSetChanged();
                        // A null data object, a null list or a short page all end paging. An
                        // exactly full last page leaves load-more on, and the next load then
                        // returns a short or empty page.
                        if (SupermarketOrderListBeanNewApiResponse.getData() == null || SupermarketOrderListBeanNewApiResponse.getData().getList() == null || SupermarketOrderListBeanNewApiResponse.getData().getList().size() < pageSize) {
                            isLoadAll = true;
                            xrvContent.setLoadingMoreEnabled(false);
                        }
                        // The count label comes from the server's total, not from the rows loaded
                        // so far.
                        if (SupermarketOrderListBeanNewApiResponse.getData() != null) {
                            tvApplianceNumber.setText("单数:" + SupermarketOrderListBeanNewApiResponse.getData().getTotal() + "笔");
                        }
                    }
                });
    }

    @OnClick({R.id.button_back, R.id.tv_appliance_start_time, R.id.tv_appliance_end_time,
            R.id.tv_appliance_search, R.id.tv_appliance_number, R.id.tv_appliance_summation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.tv_appliance_start_time:
                showDatePickerDialog(this, tvApplianceStartTime, 1);
                break;
            case R.id.tv_appliance_end_time:
                showDatePickerDialog(this, tvApplianceEndTime, 2);
                break;
            case R.id.tv_appliance_search:
                search();
                break;
            // The count and sum labels are bound for clicks but do nothing.
            case R.id.tv_appliance_number:
                break;
            case R.id.tv_appliance_summation:
                break;
        }
    }

    private void search() {
        /*
         * 1、判断开始时间 是否小于结束时间
         * 2、判断结束时间 是否大于开始时间
         * 3、未选择 toast
         * */
        String startAppTime = tvApplianceStartTime.getText().toString().trim();
        String endAppTime = tvApplianceEndTime.getText().toString().trim();
        // An empty field shows a toast and sends no request.
        if (TextUtils.isEmpty(startAppTime) || TextUtils.isEmpty(endAppTime)) {
            ToastHelper.showToast(this, "请选择查询时间段", Toast.LENGTH_SHORT);
        } else {
            Date date1 = getDate(startAppTime);
            Date date2 = getDate(endAppTime);
            long startTime = date1.getTime();
            long endTime = date2.getTime();
            // Only a strictly later start is rejected, so equal dates search a single day.
            if (startTime > endTime) {
                ToastHelper.showToast(this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT);
            } else {
                // Search restarts from page 1 with load-more re-enabled and switches initData to
                // the dates in the fields.
                progressDialog.showNow();
                pageNo = 1;
                isLoadAll = false;
                xrvContent.setLoadingMoreEnabled(true);
                loadType = 2;
                initData();
            }
        }
    }

    public void showDatePickerDialog(Activity activity, TextView tv, int type) {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the date already in the field. If that text does not parse, getDate
        // falls back to the current time.
        calendar.setTime(getDate(tv.getText().toString().trim()));
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1. Month and day are not
                // zero-padded, so month index 2 and day 5 become "-3-5"; getDate still parses
                // this, because SimpleDateFormat ignores field width for these numeric fields when
                // parsing.
                String days = year + "-" + (month + 1) + "-" + dayOfMonth;

                // A date that conflicts with the other field is discarded after a toast, and the
                // field keeps its previous value.
                if (!checkTime(days, type)) {
                    return;
                }
                tv.setText(days);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    // 开始时间 结束时间选择耳时间范围过滤
    private boolean checkTime(String timeDate, int type) {
        /*
         * 1、type==1  开始时间
         *    timeDate < erndTime  okay
         * 2、type==2  结束时间
         *   startTime < timeDate okay
         * 3、type==1 或 type== 2 但是 用户没选择任何 另外时间
         *   okay
         * */
        if (type == 1) {
            // Type 1 checks a new start date against the shown end date, and any other type checks
            // a new end date against the shown start date. An empty opposite field skips the
            // check, and equal dates pass.
            String endTimeDate = tvApplianceEndTime.getText().toString().trim();
            if (!TextUtils.isEmpty(endTimeDate)) {
                Date date1 = getDate(timeDate);
                Date date2 = getDate(endTimeDate);
                long startTime = date1.getTime();
                long endTime = date2.getTime();
                if (startTime > endTime) {
                    ToastHelper.showToast(this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT);
                    return false;
                }
            }
        } else {
            String startTimeDate = tvApplianceStartTime.getText().toString().trim();
            if (!TextUtils.isEmpty(startTimeDate)) {
                Date date1 = getDate(startTimeDate);
                Date date2 = getDate(timeDate);
                long startTime = date1.getTime();
                long endTime = date2.getTime();
                if (startTime > endTime) {
                    ToastHelper.showToast(this, "结束时间不能小于开始时间", Toast.LENGTH_SHORT);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Parses a day string at local midnight. On a ParseException it returns the current date and
     * time instead of null, so callers never receive null.
     */
    public Date getDate(String timeDate) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = dateFormat.parse(timeDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
