/*
 * Shows the outcome of a collection attempt from intent extras: an optional order-pay bean as
 * JSON, the invoice number, the amount as text, the pay code and an error message. initView first
 * draws the failure state. When the bean's result code is SUCCESS it switches to success with an
 * icon chosen from the pay code's first two digits; otherwise it shows a dialog with the bean's
 * description. The check button queries the order by invoice number, replaces the bean with the
 * response and runs initView again, so each check redraws the screen from the same defaults.
 */
package com.galvirix.littlebee.module.appliances;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.model.ApplianceOrderPayBean;
import com.galvirix.littlebee.service.ApiResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

public class AppliancePayActivity extends BaseActivity {
    @BindView(R.id.iv_pay_icon)
    ImageView ivPayIcon;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_pay_status)
    TextView tvPayStatus;
    @BindView(R.id.tv_appliance_back)
    TextView tvApplianceBack;
    @BindView(R.id.tv_appliance_check)
    TextView tvApplianceCheck;
    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    /**
     * Stays null when the JSON extra is absent or empty, and then initView leaves the screen in
     * its failure state.
     */
    private ApplianceOrderPayBean applianceOrderPayBean;
    private String invoiceNo;
    /**
     * Amount as text; initView parses it as a long, so it must be a whole number of digits.
     */
    private String balance;
    /**
     * Only its first two characters are used, to pick the payment icon.
     */
    private String payCode;
    /**
     * Shown in a dialog on open when non-empty, before initView runs.
     */
    private String errorMsg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appliance_pay);
        ButterKnife.bind(this);
        tvTitle.setText("收款结果");

        Intent intent = getIntent();
        String orderPayBeanJson = intent.getStringExtra("ApplianceOrderPayBean");
        invoiceNo = intent.getStringExtra("InvoiceNo");
        balance = intent.getStringExtra("Balance");
        payCode = intent.getStringExtra("PayCode");
        errorMsg = intent.getStringExtra("ErrorMsg");

        // Parsing only non-empty JSON keeps the bean null when no result was passed.
        if (! TextUtils.isEmpty(orderPayBeanJson)) {
            applianceOrderPayBean = new Gson().fromJson(orderPayBeanJson, ApplianceOrderPayBean.class);
        }
        // This dialog can appear together with the one initView shows for a non-SUCCESS bean.
        if (! TextUtils.isEmpty(errorMsg)) {
            showDialog(errorMsg);
        }
        initView();
    }

    private void initView() {
        // Failure defaults are set first so that a rerun from check starts from the same state,
        // and a missing bean stays shown as failed.
        tvPayStatus.setText("收款失败");
        tvApplianceCheck.setVisibility(View.VISIBLE);
        ivPayIcon.setImageResource(R.drawable.ic_pay_error);
        if (applianceOrderPayBean != null) {
            if ("SUCCESS".equals(applianceOrderPayBean.getResultCode())) {
                tvPayStatus.setText("收款成功");
                tvApplianceCheck.setVisibility(View.GONE);
                int payType = 0;
                // If payCode is null, shorter than two characters or not numeric, the exception is
                // caught and payType stays 0. No range matches 0, so the icon set above is kept.
                try {
                    payType = Integer.parseInt(payCode.substring(0,2));
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: a pay code starting "28" gives 28, which falls in 25 to 30 and shows
                // ic_alipay. A code starting "62" shows ic_bank, and one starting "40" matches
                // nothing and keeps the earlier icon.
                if (10<= payType && payType <= 15) {
                    //微信
                    ivPayIcon.setImageResource(R.drawable.ic_weixin);
                } else if (25<= payType && payType <= 30) {
                    // 支付宝
                    ivPayIcon.setImageResource(R.drawable.ic_alipay);
                } else if (91<= payType && payType <= 99) {
                    //qq
                    ivPayIcon.setImageResource(R.drawable.ic_qq);
                } else if (62 == payType) {
                    //银联
                    ivPayIcon.setImageResource(R.drawable.ic_bank);
                }
            } else {
                // For any other result code the failure text and the check button stay, and the
                // server's description is shown in a dialog.
                showDialog(applianceOrderPayBean.getResultDes());
            }
        }
        // The amount is shown whatever the outcome. For example, "1250" becomes 1250 and is passed
        // to the helper that formats the price.
        AppUtilHelper.setPriceInTextView(tvPayPrice, Long.parseLong(balance));
    }
    @OnClick({R.id.button_back, R.id.tv_appliance_back, R.id.tv_appliance_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.tv_appliance_back:
                finish();
                break;
            case R.id.tv_appliance_check:
                check();
                break;
        }
    }
    /**
     * Queries by the invoice number from the intent, not a field of the bean, so it works even
     * when no bean was passed. The response data replaces the bean and initView redraws the
     * screen. AutoDispose drops the result after ON_DESTROY.
     */
    private void check() {
        progressDialog.showNow();
        Client.getInstance().getApiService().checkApplianceOrderStatus(invoiceNo)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<ApplianceOrderPayBean>>() {
                    @Override
                    public void accept(ApiResponse<ApplianceOrderPayBean> response) throws Exception {
                        progressDialog.dismiss();
                        applianceOrderPayBean = response.getData();
                        initView();
                    }
                });
    }
    /**
     * Plain notice dialog whose single confirm button only dismisses it; nothing else on the
     * screen changes.
     */
    private void showDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(message).setPositiveButton("确定", (dialog, which) ->
                dialog.dismiss()
        ).show();
    }
}
