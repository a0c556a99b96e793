/*
 * Shows the outcome of a supermarket checkout payment for one order. onCreate reads the order id,
 * pay code, total and change from the launching Intent, subscribes to the nowError subject, and
 * queries the order's status at once through check(). The same query runs again when the check
 * text is tapped. resetView turns a response into the success or failure screen and picks an icon
 * from the pay code prefix. The isPaySuccess flag set there decides whether leaving the screen
 * posts a pay-success event on the default EventBus, and a successful payment with no change
 * starts a three-second timer that leaves the screen by itself.
 */
package com.galvirix.littlebee.module.supermarket;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.model.EventBusBean;
import com.galvirix.littlebee.model.SupermarketPayOrderBean;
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

import org.greenrobot.eventbus.EventBus;

public class SupermarketPayStatusActivity extends BaseActivity {


    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.iv_pay_icon)
    ImageView ivPayIcon;
    @BindView(R.id.tv_pay_status)
    TextView tvPayStatus;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_pay_change)
    TextView tvPayChange;
    @BindView(R.id.ll_pay_change)
    LinearLayout llPayChange;
    @BindView(R.id.tv_pay_check)
    TextView tvPayCheck;
    @BindView(R.id.tv_pay_back)
    TextView tvPayBack;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.ll_content_error)
    LinearLayout llContentError;
    @BindView(R.id.rl_content_empty)
    RelativeLayout rlContentEmpty;

    /**
     * Order looked up by check(); 0 when the Intent carries no orderId.
     */
    private long orderId;
    /**
     * Its first two digits pick the success icon; it may be null if the Intent lacks it, and
     * resetView copes with that through its catch.
     */
    private String payCode;
    /**
     * Shown in tvPayPrice on every non-null response, whether or not the payment succeeded.
     */
    private int allBalance;
    /**
     * Set only by resetView; read by onBackPressed to decide whether to post ET_PAY_SUCCESS.
     */
    private boolean isPaySuccess;
    /**
     * When true, the success branch shows the ic_pay_success icon and never parses payCode.
     */
    private boolean isFromOtherPay;
    /**
     * Any nonzero value, negative included, shows the change row with its absolute value and keeps
     * the auto-close timer from starting.
     */
    private int change;
    /**
     * Receives request failures routed by NeverErrorTransformer in check(); both subscriptions in
     * onCreate observe it on the main thread until ON_DESTROY.
     */
    public PublishSubject<Throwable> nowError=PublishSubject.create();

    /**
     * One-shot three-second timer whose one-second ticks do nothing; finishing calls
     * onBackPressed, so a successful payment still posts its event before the screen closes.
     */
    CountDownTimer countDownTimer = new CountDownTimer(3 * 1000, 1000) {

        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
            SupermarketPayStatusActivity.this.onBackPressed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_pay_status);
        ButterKnife.bind(this);
        tvTitle.setText("收款结果");
        Intent intent = getIntent();
        orderId = intent.getLongExtra("orderId", 0);
        isFromOtherPay = intent.getBooleanExtra("isFromOtherPay", false);
        change = intent.getIntExtra("change", 0);
        payCode = intent.getStringExtra("payCode");
        allBalance = intent.getIntExtra("allBalance", 0);

        // Both subscriptions are tied to ON_DESTROY through AutoDispose, so they stop with the
        // activity.
        nowError
                .compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(error);
        // On failure, hide the loading dialog and the empty view; resetView ignores a null
        // response, so the pay views keep whatever they last showed.
        nowError
                .compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                progressDialog.dismiss();
                                rlContentEmpty.setVisibility(View.GONE);
                                resetView(null);
                            }
                        }
                );
        // Subscribing first means a failure from this query reaches the handlers above, since a
        // PublishSubject drops events emitted before anyone subscribes.
        check();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending finish from calling onBackPressed after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The back arrow and the back text both leave through onBackPressed; the check text re-queries
     * the order, which is how a failed result can be retried.
     */
    @OnClick({R.id.button_back, R.id.tv_pay_back, R.id.tv_pay_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.tv_pay_back:
                onBackPressed();
                break;
            case R.id.tv_pay_check:
                check();
                break;
        }
    }

    /**
     * The back arrow, the back text, the timer and the system back key all leave through here, so
     * one success event is posted per exit when the last result was paid.
     */
    @Override
    public void onBackPressed() {
        if (isPaySuccess) {
            EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_PAY_SUCCESS, null));
        }
        super.onBackPressed();
    }

    /**
     * Shows the progress dialog, then asks the API for the order's status; responses reach
     * resetView on the main thread and failures go to nowError. Each query dismisses the dialog
     * when it completes.
     */
    private void check() {
        progressDialog.showNow();
        QueryOrderRequestBody requestBody = new QueryOrderRequestBody(orderId);
        Client.getInstance()
                .getApiService()
                .querySupermarketOrder(requestBody)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(nowError))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(
                        new Consumer<NewApiResponse<SupermarketPayOrderBean>>() {
                            @Override
                            public void accept(NewApiResponse<SupermarketPayOrderBean> orderBeanNewApiResponse) throws Exception {
                                progressDialog.dismiss();
                                rlContentEmpty.setVisibility(View.GONE);
                                resetView(orderBeanNewApiResponse);
                            }
                        }
                );
    }

    /**
     * Does nothing when the response or its data is null. A status of 1100 or higher takes the
     * success branch; any lower status shows the failure state with the check text visible for a
     * retry.
     */
    private void resetView(NewApiResponse<SupermarketPayOrderBean> response) {
        if (response != null && response.getData() != null) {
            SupermarketPayOrderBean payOrderBean = response.getData();
            AppUtilHelper.setPriceInTextView(tvPayPrice, allBalance);
            if (payOrderBean.getBrief().getStatus() >= 1100) {
                isPaySuccess = true;
                tvPayStatus.setText("收款成功");
                tvPayCheck.setVisibility(View.INVISIBLE);
                if (isFromOtherPay) {
                    ivPayIcon.setImageResource(R.drawable.ic_pay_success);
                } else {
                    // the first two digits of the pay code identify the payment channel
                    int payType = 0;
                    // A null payCode, or one shorter than two characters, throws here; the catch
                    // leaves payType at 0, which falls through to ic_pay_success. Example: "62..."
                    // gives 62 and ic_bank, while "7A..." fails to parse and gives the generic
                    // icon.
                    try {
                        payType = Integer.parseInt(payCode.substring(0, 2));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The ranges do not overlap, so at most one icon matches; values such as 40 or
                    // 60 match none and use ic_pay_success.
                    if (10 <= payType && payType <= 15) {
                        ivPayIcon.setImageResource(R.drawable.ic_weixin);
                    } else if (25 <= payType && payType <= 30) {
                        ivPayIcon.setImageResource(R.drawable.ic_alipay);
                    } else if (91 <= payType && payType <= 99) {
                        ivPayIcon.setImageResource(R.drawable.ic_qq);
                    } else if (62 == payType) {
                        ivPayIcon.setImageResource(R.drawable.ic_bank);
                    } else if (51 <= payType && payType <= 59) {
                        ivPayIcon.setImageResource(R.drawable.ic_yipay);
                    } else {
                        ivPayIcon.setImageResource(R.drawable.ic_pay_success);
                    }
                }

                // Example: a change of -500 shows the row with 500. With zero change the row is
                // hidden and the timer closes the screen after three seconds.
                if (change != 0) {
                    llPayChange.setVisibility(View.VISIBLE);
                    AppUtilHelper.setPriceInTextView(tvPayChange, Math.abs(change));
                } else {
                    llPayChange.setVisibility(View.INVISIBLE);
                    countDownTimer.start();
                }
            } else {
                // Cleared so that leaving after this result posts no success event, even if an
                // earlier check had succeeded.
                isPaySuccess = false;
                tvPayStatus.setText("收款失败");
                ivPayIcon.setImageResource(R.drawable.ic_pay_error);
                llPayChange.setVisibility(View.INVISIBLE);
                tvPayCheck.setVisibility(View.VISIBLE);
            }
        }
    }
}
