/*
 * Builds and submits a payment slip: it loads the available payment modes from the server into a
 * list, lets the user set each row's value in a reusable input dialog, and posts the rows with
 * non-zero amounts together with a chosen date. Every row is either an amount row (basic 0), where
 * the user types a sum in hundredths, or a count row, where the amount is derived as count times
 * basic times 100. dataList is shared by the adapter, the dialog and the submit step, and
 * statistical sums it into the bottom total after each edit. A successful submit posts an EventBus
 * event and closes the screen.
 */
package com.galvirix.littlebee.module.supermarket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.model.EventBusBean;
import com.galvirix.littlebee.model.SupermarketPaymentAddBean;
import com.galvirix.littlebee.module.supermarket.adapter.SupermarketPaymentAddAdapter;
import com.galvirix.littlebee.service.ApiEmptyResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.NewApiResponse;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.CreateAuthorizeRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.CreatePaymentRequestBody;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.MoneyTextWatcher;
import com.galvirix.littlebee.util.OnItemClickListener;
import com.galvirix.littlebee.util.ToastHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Views are bound by ButterKnife in onCreate, so every bound field is null until bind has run.
 */
public class SupermarketPaymentAddActivity extends BaseActivity {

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
    @BindView(R.id.tv_payment_time)
    TextView tvPaymentTime;
    @BindView(R.id.rv_payment_content)
    RecyclerView rvPaymentContent;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.bt_add_payment)
    TextView btAddPayment;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_content_error)
    LinearLayout llContentError;
    @BindView(R.id.rl_content_empty)
    RelativeLayout rlContentEmpty;

    /**
     * Filled in place by initData and edited item by item by the dialog, so the adapter only needs
     * notifyDataSetChanged and never a new list.
     */
    private List<SupermarketPaymentAddBean> dataList;
    private SupermarketPaymentAddAdapter addAdapter;
    /**
     * Load failures from initData are pushed here by NeverErrorTransformer instead of ending the
     * stream.
     */
    public PublishSubject<Throwable> nowError = PublishSubject.create();

    private AlertDialog changeAlertDialog;
    private View inputView;
    private TextView tv_alert_title, tv_change_alert_cancel, tv_change_alert_commit;
    private EditText et_alert_number;
    /**
     * Row the open dialog edits; the commit listener reads it at click time because the listener
     * is created once and reused for every row.
     */
    private int selectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_payment_add);
        ButterKnife.bind(this);
        tvTitle.setText("缴款单录入");

        // Each load error goes to two subscribers, the inherited error consumer and the handler
        // below, both on the main thread and both disposed at ON_DESTROY.
        nowError.compose(RxjavaHelper.observeOnMainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(error);
        // Hides the spinner and shows the empty and error views; tapping rl_content_empty then
        // runs initData again as a retry.
        nowError.compose(RxjavaHelper.observeOnMainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                progressDialog.dismiss();
                rlContentEmpty.setVisibility(View.VISIBLE);
                llContentError.setVisibility(View.VISIBLE);
            }
        });
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        dataList = new ArrayList<>();
        addAdapter = new SupermarketPaymentAddAdapter(this, dataList);
        addAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showInputAlert(position);
            }
        });
        rvPaymentContent.setLayoutManager(new LinearLayoutManager(this));
        rvPaymentContent.setAdapter(addAdapter);
        // The payment date starts as today; the picker can only move it to today or earlier.
        tvPaymentTime.setText(AppUtilHelper.getFormatDate(new Date().getTime(), "yyyy-MM-dd"));
        initData();
    }

    private void initData() {
        // Shows the spinner, then asks the server for the payment modes; the spinner is dismissed
        // either here on success or by the nowError handler on failure.
        progressDialog.showNow();
        CreateAuthorizeRequestBody requestBody = new CreateAuthorizeRequestBody();
        Client.getInstance().getApiService().supermarketQueryPaymentMode(requestBody)
                .compose(RxjavaHelper.<NewApiResponse<List<SupermarketPaymentAddBean>>>observeOnMainThread())
                .compose(new NeverErrorTransformer<NewApiResponse<List<SupermarketPaymentAddBean>>>(nowError))
                .as(AutoDispose.<NewApiResponse<List<SupermarketPaymentAddBean>>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<NewApiResponse<List<SupermarketPaymentAddBean>>>() {
                    @Override
                    public void accept(NewApiResponse<List<SupermarketPaymentAddBean>> listNewApiResponse) throws Exception {
                        progressDialog.dismiss();
                        // A null response or null data is shown the same way as a failed load.
                        if (listNewApiResponse == null || listNewApiResponse.getData() == null) {
                            rlContentEmpty.setVisibility(View.VISIBLE);
                            llContentError.setVisibility(View.VISIBLE);
                        } else {
                            rlContentEmpty.setVisibility(View.GONE);
                            llContentError.setVisibility(View.GONE);
                            List<SupermarketPaymentAddBean> list = listNewApiResponse.getData();
                            for (int i = 0; i < list.size(); i++) {
                                // Amount rows take their value from the typed sum, so their count
                                // is fixed at 1; count rows keep whatever number the server sent.
                                if (list.get(i).getBasic() == 0) {
                                    list.get(i).setNumber(1);
                                }
                            }
                            // Clearing and refilling replaces the rows on a retry instead of
                            // appending a second copy.
                            dataList.clear();
                            dataList.addAll(list);
                            addAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Sends only the rows whose amount is non-zero, dated with the text currently in
     * tvPaymentTime.
     */
    private void createPayment() {
        String paytime = tvPaymentTime.getText().toString().trim();
        List<SupermarketPaymentAddBean> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getAmount() != 0) {
                list.add(dataList.get(i));
            }
        }
        // If no row has an amount the user gets a toast and no request is sent.
        if (list.size() == 0) {
            ToastHelper.showToast(this, "缴款单不能为空", Toast.LENGTH_SHORT);
            return;
        }
        progressDialog.showNow();
        CreatePaymentRequestBody requestBody = new CreatePaymentRequestBody(paytime, list);
        // Failures here go to error rather than nowError, so a failed submit does not switch the
        // screen to the empty view.
        Client.getInstance().getApiService().supermarketCreatePayment(requestBody)
                .compose(RxjavaHelper.<NewApiResponse<ApiEmptyResponse>>observeOnMainThread())
                .compose(new NeverErrorTransformer<NewApiResponse<ApiEmptyResponse>>(error))
                .as(AutoDispose.<NewApiResponse<ApiEmptyResponse>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<NewApiResponse<ApiEmptyResponse>>() {
                    @Override
                    public void accept(NewApiResponse<ApiEmptyResponse> response) throws Exception {
                        progressDialog.dismiss();
                        // Other screens learn of the new payment through this event before the
                        // activity closes.
                        EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_CREATE_PAYMENT_SUCCESS, null));
                        finish();
                    }
                });
    }

    @OnClick({R.id.button_back, R.id.rl_content_empty, R.id.tv_payment_time, R.id.bt_add_payment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                this.finish();
                break;
            case R.id.rl_content_empty:
                initData();
                break;
            case R.id.tv_payment_time:
                showDatePickerDialog(this, tvPaymentTime);
                break;
            case R.id.bt_add_payment:
                createPayment();
                break;
        }
    }

    /**
     * Opens a date picker preset to the date in textView and writes the chosen day back as
     * yyyy-MM-dd, unless it is after today.
     */
    public void showDatePickerDialog(Activity activity, final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        // An unparsable text falls back to the current time inside getDate, so the picker then
        // opens on today.
        Date date = getDate(textView.getText().toString().trim());
        calendar.setTime(date);
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1; the string is not zero-padded,
                // so it is reformatted below before display.
                String chooseTime = year + "-" + (month + 1) + "-" + dayOfMonth;
                if (!checkTime(chooseTime)) {
                    return;
                }
                String dateStr = AppUtilHelper.getFormatDate(AppUtilHelper.getDateFromString(chooseTime).getTime(), "yyyy-MM-dd");
                textView.setText(dateStr);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

    }

    /**
     * The chosen day parses to midnight, so today passes (midnight is not after now) while
     * tomorrow's midnight is later than now and is rejected with a toast.
     */
    private boolean checkTime(String chooseTime) {
        Date selectDate = getDate(chooseTime);
        Date nowDate = new Date();
        if (selectDate.getTime() > nowDate.getTime()) {
            ToastHelper.showToast(SupermarketPaymentAddActivity.this, "选择时间不能超过当日", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * Returns the current date and time when data is not in yyyy-MM-dd form, rather than null.
     */
    public Date getDate(String data) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = df.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Opens the shared input dialog for the row at position, in amount mode or count mode
     * depending on that row's basic value.
     */
    private void showInputAlert(int position) {
        selectPosition = position;
        // The view, listeners and dialog are built on the first call only; later calls just refill
        // the text field and title.
        if (inputView == null) {
            inputView = View.inflate(this, R.layout.view_alert_input_number, null);
            et_alert_number = inputView.findViewById(R.id.et_alert_input);
            tv_alert_title = inputView.findViewById(R.id.tv_alert_title);
            tv_change_alert_cancel = inputView.findViewById(R.id.tv_alert_cancel);
            tv_change_alert_commit = inputView.findViewById(R.id.tv_alert_commit);
            et_alert_number.addTextChangedListener(new MoneyTextWatcher(et_alert_number, 2));
            tv_change_alert_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAlertDialog.dismiss();
                }
            });
            tv_change_alert_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog shows stored amounts divided by 100, so this value is handled in
                    // hundredths.
                    int moneyNumber = AppUtilHelper.getMoneyNumber(et_alert_number);
                    Log.i("MyTest", "---input moneyNumber----"+moneyNumber);
                    // Amount rows store the value as typed; count rows turn it into a whole count
                    // and derive the amount.
                    if(dataList.get(selectPosition).getBasic() == 0){
                        Log.i("MyTest", "---onClick 基数为0---"+selectPosition);
                        dataList.get(selectPosition).setAmount(moneyNumber);
                    }else{
                        Log.i("MyTest", "---onClick 基数不为0---"+selectPosition);
                        //这里设置  Number amount
                        SupermarketPaymentAddBean bean = dataList.get(selectPosition);
                        // Integer division drops the fraction: 350 gives a count of 3.
                        int number = moneyNumber/100;
                        bean.setNumber(number);
                        // With a count of 3 and a basic of 5 this yields 1500, which displays as
                        // 15.00.
                        long amount = number*dataList.get(selectPosition).getBasic()*100L;
                        dataList.get(selectPosition).setAmount(amount);
                    }
                    addAdapter.notifyDataSetChanged();
                    changeAlertDialog.dismiss();
                    // The total is recomputed only after a commit, so it is not refreshed after
                    // initData loads rows.
                    statistical();
                }
            });

            // Not cancelable, so the dialog closes only through the cancel or commit buttons.
            changeAlertDialog = new AlertDialog.Builder(this).setView(inputView).setCancelable(false).create();
            changeAlertDialog.getWindow().setGravity(Gravity.CENTER);
        }
        String amountHint = "";
        // Amount rows accept decimals and are prefilled from the stored amount; count rows accept
        // whole numbers and are prefilled from the count; a zero value leaves the field empty.
        if(dataList.get(selectPosition).getBasic() == 0){
            et_alert_number.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
            amountHint = "请输入金额";
            long amount = dataList.get(selectPosition).getAmount();
            // A stored amount of 1234 is shown as 12.34.
            et_alert_number.setText(amount == 0?"":new DecimalFormat("##0.00").format(amount / 100.0));
        }else{
            et_alert_number.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
            amountHint = "请输入数量";
            int number = dataList.get(selectPosition).getNumber();
            et_alert_number.setText(number == 0 ? "" : number + "");
        }
        // Puts the cursor after the prefilled text so typing continues at the end.
        et_alert_number.setSelection(et_alert_number.getText().toString().trim().length());
        // Posting defers focus and the keyboard until the field's message queue runs, after the
        // dialog has been set up.
        et_alert_number.post(() -> {
            et_alert_number.requestFocus();
            AppUtilHelper.showKeyboard(et_alert_number);
        });
        tv_alert_title.setText(amountHint);
        changeAlertDialog.show();
    }

    /**
     * Adds up every row's amount in hundredths, including rows with zero, and shows the sum in
     * tvAllPrice.
     */
    private void statistical() {
        long allPrice = 0;
        for (int i = 0; i < dataList.size(); i++) {
            allPrice = allPrice + dataList.get(i).getAmount();
        }
        AppUtilHelper.setPriceInTextView(tvAllPrice, allPrice);
    }
}
