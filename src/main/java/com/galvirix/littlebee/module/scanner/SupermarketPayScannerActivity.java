/*
 * Takes a supermarket order passed in as JSON, shows the amount still due and the amount to
 * charge, and pays it by scanning a payment code. onCreate wires the other-pay link and two
 * nowError subscribers, then parses orderInfo, derives allBalance and balance, and fills the price
 * views. Each scan stores the code and sends orderId, balance and the code to the server. Success
 * and most failures both open SupermarketPayStatusActivity with the order id, pay code and
 * allBalance, then finish this screen.
 */
package com.galvirix.littlebee.module.scanner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseScannerActivity;
import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.model.SupermarketPayOrderBean;
import com.galvirix.littlebee.model.SupermarketPaymentsBean;
import com.galvirix.littlebee.module.supermarket.SupermarketOtherPayActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketPayStatusActivity;
import com.galvirix.littlebee.service.ApiException;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.NewApiResponse;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.ScannerPayRequestBody;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.List;

import retrofit2.HttpException;

public class SupermarketPayScannerActivity extends BaseScannerActivity {

    private SupermarketPayOrderBean supermarketPayOrderBean;
    private String payCode;
    private TextView tv_all_price;
    private TextView tv_pay_price;

    /**
     * Passed to NeverErrorTransformer in scannerPay. The two subscribers set up in onCreate handle
     * whatever it emits, so they have to exist before the first scan.
     */
    public PublishSubject<Throwable> nowError = PublishSubject.create();

    /**
     * Set from the isFromOtherPay extra. When it is true, the other-pay link only closes this
     * screen instead of opening SupermarketOtherPayActivity.
     */
    private boolean isFromOtherPay = false;
    private String orderInfo;

    private int balance;    //待支付金额

    /**
     * The receivable minus every recorded payment amount, computed in onCreate. It is shown as the
     * total and sent to the status page.
     */
    private int allBalance = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("支付扫码");
        initContentView(R.layout.view_supermarket_pay_scanner);
        tv_all_price = findViewById(R.id.tv_all_price);
        tv_pay_price = findViewById(R.id.tv_pay_price);
        final TextView tv_other_pay = findViewById(R.id.tv_other_pay);

        tv_other_pay.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // finish only schedules the close, so startActivity after it still runs. The new
                // page receives the same orderInfo JSON this screen was given.
                finish();
                if (!isFromOtherPay) {
                    Intent intent = new Intent(SupermarketPayScannerActivity.this, SupermarketOtherPayActivity.class);
                    intent.putExtra("orderInfo", orderInfo);
                    startActivity(intent);
                }
            }
        });

        nowError.compose(RxjavaHelper.observeOnMainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(error);
        nowError.compose(RxjavaHelper.observeOnMainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) throws Exception {
                String errorMsg = "error";
                if (throwable instanceof IOException) {
                    //网络连接失败
                    errorMsg = "网络已断开，请检查网络设置";
                } else if (throwable instanceof HttpException) {
                    //服务错误
                    HttpException httpException = (HttpException)throwable;
                    errorMsg = httpException.response().message();
                } else if (throwable instanceof ApiException) {
                    ApiException apiException = (ApiException)throwable;
                    errorMsg = apiException.getMsg();
                } else if (!TextUtils.isEmpty(throwable.getMessage())) {
                    //其他错误
                    errorMsg = throwable.getMessage();
                }
                if (throwable instanceof ApiException) {
                    ApiException apiException = (ApiException)throwable;
                    int code = apiException.getCode();
                    // These three API codes end handling here with no navigation, leaving only the
                    // inherited error consumer to react. The message built above is discarded.
                    if (code == 44444 || code == 60000 || code == 910452) return;
                }
                // Other failures still open the status page with orderId, payCode and allBalance.
                Intent intent = new Intent(SupermarketPayScannerActivity.this, SupermarketPayStatusActivity.class);
                intent.putExtra("orderId", supermarketPayOrderBean.getBrief().getOrderId());
                intent.putExtra("payCode", payCode);
                intent.putExtra("allBalance", allBalance);
                startActivity(intent);
                finish();
            }
        });

        Intent intent = getIntent();
        isFromOtherPay = intent.getBooleanExtra("isFromOtherPay", false);
        orderInfo = intent.getStringExtra("orderInfo");
        balance = intent.getIntExtra("balance", 0);

        // If orderInfo is missing or Gson yields null, the screen closes at once, before any price
        // is shown.
        supermarketPayOrderBean = new Gson().fromJson(orderInfo, SupermarketPayOrderBean.class);
        if (supermarketPayOrderBean == null) {
            finish();
            return;
        } else {
            allBalance = supermarketPayOrderBean.getBrief().getReceivable();
            // Each payment amount is subtracted from the receivable. A null or empty payments list
            // leaves allBalance equal to the receivable.
            if (supermarketPayOrderBean.getPayments() != null && supermarketPayOrderBean.getPayments().size() > 0) {
                for (int i = 0; i < supermarketPayOrderBean.getPayments().size(); i++) {
                    allBalance = allBalance - supermarketPayOrderBean.getPayments().get(i).getAmount();
                }
            }
        }
        // A balance of 0, which includes a missing extra, means charge everything left. Example: a
        // receivable of 1000 with payments of 300 and 200 gives an allBalance of 500, so balance
        // becomes 500. A passed balance of 200 is charged as given, while the total still shows
        // 500.
        if (balance == 0) {
            balance = allBalance;
        }

        AppUtilHelper.setPriceInTextView(tv_all_price, allBalance);
        AppUtilHelper.setPriceInTextView(tv_pay_price, balance);

        SupermarketInitDataBean supermarketInitDataBean = SharedPreferencesHelper.getSupermarketInitBean();
        // Reads the cached init data. When it is absent, or isPayMethod is anything but "1", the
        // other-pay link is hidden.
        if (supermarketInitDataBean != null && "1".equals(supermarketInitDataBean.getIsPayMethod())) {
            tv_other_pay.setVisibility(View.VISIBLE);
        } else {
            tv_other_pay.setVisibility(View.GONE);
        }
    }

    @Override
    public void getScannerCode(String code) {
        super.getScannerCode(code);
        scannerPay(code);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Reopens the camera whenever the progress is hidden, so the next code can be scanned.
        openCamera();
    }

    private void scannerPay(String payCode) {
        this.payCode = payCode;
        // The request charges balance, not allBalance. The status page then gets allBalance as the
        // order total still due.
        long orderId = supermarketPayOrderBean.getBrief().getOrderId();
        ScannerPayRequestBody requestBody = new ScannerPayRequestBody(orderId, balance, this.payCode);
        progressDialog.showNow();
        Client.getInstance().getApiService().supermarketScannerPay(requestBody).compose(RxjavaHelper.observeOnMainThread()).compose(new NeverErrorTransformer<NewApiResponse<List<SupermarketPaymentsBean>>>(nowError)).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<NewApiResponse<List<SupermarketPaymentsBean>>>() {
                    @Override public void accept(NewApiResponse<List<SupermarketPaymentsBean>> listNewApiResponse) throws Exception {
                        progressDialog.dismiss();
                        //跳转支付状态页面
                        Intent intent = new Intent(SupermarketPayScannerActivity.this, SupermarketPayStatusActivity.class);
                        intent.putExtra("orderId", supermarketPayOrderBean.getBrief().getOrderId());
                        intent.putExtra("payCode", payCode);
                        intent.putExtra("allBalance", allBalance);
                        startActivity(intent);
                        finish();
                    }
                });
    }
}
