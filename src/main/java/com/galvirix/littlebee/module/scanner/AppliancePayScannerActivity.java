/*
 * Scans a payment code for an appliance invoice, submits it with the invoice number from the
 * launching intent, and hands the outcome to AppliancePayActivity. onCreate reads InvoiceNo and
 * Balance and subscribes twice to nowError before any scan can start a request. pay stores the
 * scanned code and runs the request, whose NeverErrorTransformer is built on nowError. On success,
 * and on most failures, the activity opens the pay page with the invoice, balance and pay code,
 * reports RESULT_OK and finishes.
 */
package com.galvirix.littlebee.module.scanner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.galvirix.littlebee.base.BaseScannerActivity;
import com.galvirix.littlebee.model.ApplianceOrderPayBean;
import com.galvirix.littlebee.module.appliances.AppliancePayActivity;
import com.galvirix.littlebee.service.ApiException;
import com.galvirix.littlebee.service.ApiResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;

import retrofit2.HttpException;

public class AppliancePayScannerActivity extends BaseScannerActivity {

    /**
     * Read once in onCreate from the InvoiceNo and Balance extras, and forwarded unchanged to
     * AppliancePayActivity on both the success and failure paths.
     */
    private String invoiceNo;
    private String payCode;
    private String balance;

    public PublishSubject<Throwable> nowError = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        invoiceNo = intent.getStringExtra("InvoiceNo");
        balance = intent.getStringExtra("Balance");
        // The inherited error consumer also receives each nowError value. Both subscriptions
        // observe on the main thread and are disposed at ON_DESTROY.
        nowError.compose(RxjavaHelper.observeOnMainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(error);
        nowError.compose(RxjavaHelper.observeOnMainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) throws Exception {
                String errorMsg = "unknown error";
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
                // An ApiException with code 44444, 60000 or 910452 stops here. The message built
                // above is dropped, the activity stays open, and only the inherited error consumer
                // reacts. Any other failure, such as an IOException, opens the pay page with the
                // network message as ErrorMsg.
                if (throwable instanceof ApiException) {
                    ApiException apiException = (ApiException)throwable;
                    int code = apiException.getCode();
                    if (code == 44444 || code == 60000 || code == 910452) return;
                }
                Intent intent = new Intent(AppliancePayScannerActivity.this, AppliancePayActivity.class);
                intent.putExtra("InvoiceNo", invoiceNo);
                intent.putExtra("Balance", balance);
                intent.putExtra("PayCode", payCode);
                intent.putExtra("ErrorMsg", errorMsg);
                startActivity(intent);
                // The caller gets RESULT_OK on this failure path as well as on success. The
                // outcome travels to AppliancePayActivity in the ErrorMsg extra.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void getScannerCode(String code) {
        super.getScannerCode(code);
        pay(code);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Reopens the camera whenever the progress is hidden, so scanning can resume without
        // leaving the screen.
        openCamera();
    }

    private void pay(String payCode) {
        progressDialog.showNow();
        // The field must be set before the request starts, because the error subscriber in
        // onCreate reads the field, not this parameter.
        this.payCode = payCode;
        Client.getInstance().getApiService().applianceOrderPay(invoiceNo, this.payCode).compose(RxjavaHelper.observeOnMainThread()).compose(new NeverErrorTransformer<ApiResponse<ApplianceOrderPayBean>>(nowError)).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<ApplianceOrderPayBean>>() {
                    @Override
                    public void accept(ApiResponse<ApplianceOrderPayBean> applianceOrderPayBeanApiResponse) throws Exception {
                        progressDialog.dismiss();
                        // The response data is turned back into JSON with Gson so it can travel as
                        // a String extra. Only this success path sets the ApplianceOrderPayBean
                        // extra.
                        String data = new Gson().toJson(applianceOrderPayBeanApiResponse.getData());
                        //支付成功，跳转至支付页面展示结果
                        Intent intent = new Intent(AppliancePayScannerActivity.this, AppliancePayActivity.class);
                        intent.putExtra("ApplianceOrderPayBean", data);
                        intent.putExtra("InvoiceNo", invoiceNo);
                        intent.putExtra("Balance", balance);
                        intent.putExtra("PayCode", payCode);
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
