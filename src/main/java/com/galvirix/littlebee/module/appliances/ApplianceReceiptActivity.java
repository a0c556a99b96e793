/*
 * Shows a paged list of appliance order receipts for the saved store, with a start/end date filter
 * and a count and total summary. onCreate binds the views and wires the XRecyclerView. Its refresh
 * and load-more callbacks adjust pageNo and call initData. A posted refresh performs the first
 * load. initData sends the store code, page and a whole-day time range to the API. The response
 * either replaces or extends dataList, which the adapter reads. Failures go through nowError,
 * where one subscriber rolls the page back and stops the loading indicators. The date fields are
 * edited with a DatePickerDialog, and each pick is checked against the other field before it is
 * shown.
 */
package com.galvirix.littlebee.module.appliances;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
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
import com.galvirix.littlebee.model.ApplianceOrderReceiptBean;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.module.appliances.adapter.ApplianceReceiptAdapter;
import com.galvirix.littlebee.service.ApiResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.OrderReceiptRequestBody;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.OnItemClickListener;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.galvirix.littlebee.util.ToastHelper;
import com.google.gson.Gson;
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

public class ApplianceReceiptActivity extends BaseActivity {
    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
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
    @BindView(R.id.tv_appliance_number)
    TextView tvApplianceNumber;
    @BindView(R.id.tv_appliance_summation)
    TextView tvApplianceSummation;
    /**
     * Rows asked for per request. It is also the threshold below which a page counts as the last
     * one.
     */
    private int pageSize = 10;
    /**
     * The page index starts at 1. Refresh and search reset it to 1, load-more increments it, and
     * the error subscriber decrements it when it is above 1.
     */
    private int pageNo = 1;
    /**
     * Set when a page returns fewer than pageSize rows. It makes onLoadMore return early until a
     * refresh or search clears it.
     */
    private boolean isLoadAll = false;
    /**
     * Passed to NeverErrorTransformer in initData. The two subscriptions in onCreate react to each
     * Throwable it emits.
     */
    public PublishSubject<Throwable> nowError = PublishSubject.create();
    /**
     * The adapter holds this same list instance, so rows are changed in place and followed by
     * notifyDataSetChanged instead of being replaced by a new list.
     */
    private List<ApplianceOrderReceiptBean.OrderVOListBean> dataList;
    private ApplianceReceiptAdapter adapter;
    /**
     * Only a pull refresh sets this back to 1, so load-more after a search keeps using the dates
     * in the text fields.
     */
    private int loadType=1;//1默认加载 2查询加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appliance_receipt);
        ButterKnife.bind(this);
        tvTitle.setText("小票查询");
        initView();
        // This subscription passes each error to the inherited error consumer. Both subscriptions
        // are disposed automatically at ON_DESTROY.
        nowError.compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(error);

        nowError.compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again. For example, a failed page 3 sets pageNo back to 2, and
                        // the next scroll requests 3 again. Page 1 is never lowered.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        progressDialog.dismiss();
                        xrvContent.refreshComplete();
                    }
                });
    }

    private void initView() {
        dataList = new ArrayList<>();
        adapter = new ApplianceReceiptAdapter(this,dataList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The tapped row is taken from dataList at the adapter position and sent as JSON
                // under "orderInfo" to the detail screen.
                Intent intent=new Intent(ApplianceReceiptActivity.this,ApplianceInfoActivity.class);
                ApplianceOrderReceiptBean.OrderVOListBean orderVOListBean = dataList.get(position);
                Gson gson=new Gson();
                intent.putExtra("orderInfo",gson.toJson(orderVOListBean));
                startActivity(intent);
            }
        });
        xrvContent.setLayoutManager(new LinearLayoutManager(this));
        xrvContent.setAdapter(adapter);
        xrvContent.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull refresh resets paging, re-enables load-more and returns to the default
                // today-only range.
                pageNo = 1;
                isLoadAll = false;
                xrvContent.setLoadingMoreEnabled(true);
                loadType=1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // Once a short page has been seen, further load-more callbacks are ignored until a
                // refresh or search resets isLoadAll.
                if (isLoadAll) {
                    return;
                }
                pageNo++;
                initData();
            }
        });

        // Posting defers the refresh until the view is attached. The refresh then goes through
        // onRefresh, which makes the first initData call.
        xrvContent.post(new Runnable() {
            @Override
            public void run() {
                xrvContent.refresh();
            }
        });

        //日期赋值
        tvApplianceStartTime.setText(AppUtilHelper.getFormatDate(new Date().getTime(),"yyyy-MM-dd"));
        // Both fields start as today's date in the same yyyy-MM-dd pattern that getDate parses.
        tvApplianceEndTime.setText(AppUtilHelper.getFormatDate(new Date().getTime(),"yyyy-MM-dd"));
    }

    private void initData() {
        // When no store bean is saved, firstCode stays empty and the request is still sent.
        UserInfoBean.StoresBean userStoreBean = SharedPreferencesHelper.getUserStoreBean();
        String firstCode = "";
        if (userStoreBean != null) {
            firstCode = userStoreBean.getCode();
        }
        // Formatting the current time as a date and parsing it back truncates it to local
        // midnight, so the default range covers only today.
        Date startDate=getDate(AppUtilHelper.getFormatDate(new Date().getTime(),"yyyy-MM-dd"));
        Date endDate=getDate(AppUtilHelper.getFormatDate(new Date().getTime(),"yyyy-MM-dd"));
        if(loadType==2){
            String trim = tvApplianceStartTime.getText().toString().trim();
            String trimEnd = tvApplianceEndTime.getText().toString().trim();
            // getDate returns the current time for text that cannot be parsed, so these values are
            // never null.
            startDate=getDate(trim);
            endDate=getDate(trimEnd);
        }
        // The end bound is moved to the last millisecond of the end day. If the end day parses to
        // midnight T, the bound is T + 86,400,000 − 1 ms, so the whole day is included. If start
        // and end are the same day, this gives a 24-hour window.
        OrderReceiptRequestBody requestBody = new OrderReceiptRequestBody(firstCode, pageNo, pageSize, startDate.getTime(), endDate.getTime()+24*60*60*1000L-1L);
        Client.getInstance().getApiService()
                .getApplianceOrderReceiptList(requestBody)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<ApiResponse<ApplianceOrderReceiptBean>>(nowError))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<ApplianceOrderReceiptBean>>() {
                    @Override
                    public void accept(ApiResponse<ApplianceOrderReceiptBean> applianceOrderReceiptBeanApiResponse) throws Exception {
                        // Both indicators are stopped before the data checks, so a response with
                        // null data still ends the loading state.
                        progressDialog.dismiss();
                        xrvContent.refreshComplete();
                        // Null data leaves the rows and the summary as they were.
                        if (applianceOrderReceiptBeanApiResponse.getData() == null) {
                            return;
                        }
                        // Page 1 replaces the list and later pages append to it. Clearing only
                        // after a response arrives keeps the old rows visible while a refresh is
                        // loading.
                        if (pageNo == 1) {
                            dataList.clear();
                        }
                        // A null list adds no rows and counts as end of data below.
                        if (applianceOrderReceiptBeanApiResponse.getData().getOrderVOList() != null) {
                            dataList.addAll(applianceOrderReceiptBeanApiResponse.getData().getOrderVOList());
                        }
                        adapter.notifyDataSetChanged();
                        //是否加载完成
                        if (applianceOrderReceiptBeanApiResponse.getData().getOrderVOList() == null || applianceOrderReceiptBeanApiResponse.getData().getOrderVOList().size() < pageSize) {
                            // With pageSize 10, a page of 7 rows ends paging. A last page of
                            // exactly 10 rows needs one more request, and that request returns a
                            // short or empty page before paging stops.
                            isLoadAll = true;
                            xrvContent.setLoadingMoreEnabled(false);
                        }
                        //统计数据
                        tvApplianceNumber.setText("单数:" + applianceOrderReceiptBeanApiResponse.getData().getCount() + "笔");
                        // The count and total come from the latest response and are rewritten on
                        // every page, not summed across pages.
                        tvApplianceSummation.setText("合计:" + AppUtilHelper.getPrice(applianceOrderReceiptBeanApiResponse.getData().getTotalFee()));
                    }
                });
    }

    @OnClick({R.id.button_back, R.id.tv_appliance_start_time, R.id.tv_appliance_end_time, R.id.tv_appliance_search, R.id.tv_appliance_number, R.id.tv_appliance_summation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.tv_appliance_start_time:
                // The type argument tells checkTime which field is being edited and so which other
                // field is the bound to compare against.
                showDatePickerDialog(ApplianceReceiptActivity.this,tvApplianceStartTime,1);
                break;
            case R.id.tv_appliance_end_time:
                showDatePickerDialog(ApplianceReceiptActivity.this,tvApplianceEndTime,2);
                break;
            case R.id.tv_appliance_search:
                search();
                break;
            case R.id.tv_appliance_number:
                break;
            case R.id.tv_appliance_summation:
                break;
        }
    }

    /**
     * 查询
     */
    private void search(){
        // Both fields must contain text before a search is run. An empty field only shows a toast.
        String trim = tvApplianceStartTime.getText().toString().trim();
        String trimEnd = tvApplianceEndTime.getText().toString().trim();
        if(TextUtils.isEmpty(trim)||TextUtils.isEmpty(trimEnd)){
            ToastHelper.showToast(ApplianceReceiptActivity.this, "请选择查询时间段", ToastHelper.LENGTH_SHORT);
            return;
        }
        Date startDate=getDate(trim);
        Date endDate=getDate(trimEnd);
        // Only a start strictly later than the end is rejected, so the same day for both is a
        // valid one-day search.
        if(startDate.getTime()>endDate.getTime()){
            ToastHelper.showToast(ApplianceReceiptActivity.this, "开始时间不能大于结束时间", ToastHelper.LENGTH_SHORT);
            return;
        }
        // The dialog is shown before the request and is dismissed by either the success consumer
        // or the error consumer.
        progressDialog.showNow();
        pageNo = 1;
        isLoadAll = false;
        xrvContent.setLoadingMoreEnabled(true);
        // Switching to query mode makes initData read the two fields instead of using today.
        loadType=2;
        initData();
    }

    public void showDatePickerDialog(Activity activity, final TextView tv, final int type) {
        Calendar calendar=Calendar.getInstance();
        // The picker opens on the date currently in the field, or on today if that text does not
        // parse.
        Date date=getDate(tv.getText().toString().trim());
        calendar.setTime(date);
        // 直接创建一个DatePickerDialog对话框实例，并将它显示出来
        new DatePickerDialog(activity,
                // 绑定监听器(How the parent is notified that the date is set.)
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int month, int dayOfMonth) {
                        // The picker's month is zero-based, hence +1. Day and month are not
                        // zero-padded, and the yyyy-MM-dd pattern still parses single-digit values
                        // between the dashes.
                        String timeStr = year+"-"+(month+1)+"-"+dayOfMonth;
                        // A rejected pick returns without changing the field, so the previous date
                        // stays.
                        boolean isLook=checkTime(timeStr,type);
                        if(!isLook){
                            return;
                        }
                        tv.setText(timeStr);
                    }
                }
                // 设置初始日期
                , calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * type 1开始 2结束
     */
    private boolean checkTime(String timeStr, int type){
        // For a new start date, the end field is the bound, and a start later than the end is
        // refused. For any other type, a new end earlier than the start is refused. Equal dates
        // pass either way, and an empty opposite field skips the check.
        if(type==1){
            String trim = tvApplianceEndTime.getText().toString().trim();
            if(TextUtils.isEmpty(trim)){
                return true;
            }
            Date date=getDate(timeStr);
            Date timeDate=getDate(trim);
            //开始时间是否大于结束时间
            if(date.getTime()>timeDate.getTime()){
                ToastHelper.showToast(ApplianceReceiptActivity.this, "开始时间不能大于结束时间", ToastHelper.LENGTH_SHORT);
                return false;
            }
        }else {
            String trim = tvApplianceStartTime.getText().toString().trim();
            if(TextUtils.isEmpty(trim)){
                return true;
            }
            Date date=getDate(timeStr);
            Date timeDate=getDate(trim);
            //结束时间是否小于开始时间
            if(date.getTime()<timeDate.getTime()){
                ToastHelper.showToast(ApplianceReceiptActivity.this, "结束时间不能小于开始时间", ToastHelper.LENGTH_SHORT);
                return false;
            }
        }
        return true;
    }

    public Date getDate(String dateStr){
        // The pattern has no time part, so parsed dates are local midnight. That is why plain
        // getTime comparisons here compare whole days.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The current moment is the fallback when parsing fails, so callers never receive null.
        Date date=new Date();
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
