/*
 * Collects cash, gift and coupon amounts for a supermarket order, works out the remaining balance
 * and change, and submits them as an offline payment. onCreate parses the order passed as JSON,
 * subtracts payments already made to get the amount due, and builds four payment records in
 * initPaymentsList. Keyboard "go" actions and the scanner row call offlinePay, which refreshes the
 * records through calculationAmount, sends them, then opens either the pay status screen or the
 * scanner screen for the remaining balance. The records map, the list sent to the server and the
 * balance fields are shared between these methods, and only calculationAmount fills the list.
 */
package com.galvirix.littlebee.module.supermarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.galvirix.littlebee.model.SupermarketPaymentsBean;
import com.galvirix.littlebee.module.scanner.SupermarketPayScannerActivity;
import com.galvirix.littlebee.service.ApiEmptyResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.NewApiResponse;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.OfflinePayRequestBody;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.MoneyTextWatcher;
import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupermarketOtherPayActivity extends BaseActivity {

    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.et_pay_cash)
    EditText etPayCash;
    @BindView(R.id.et_pay_gift)
    EditText etPayGift;
    @BindView(R.id.et_pay_coupons)
    EditText etPayCoupons;
    @BindView(R.id.ll_pay_scanner)
    LinearLayout llPayScanner;

    @BindView(R.id.tv_pay_balance)
    TextView tvPayBalance;
    /**
     * Holds the four payment records built once in initPaymentsList, keyed by the string constants
     * below; calculationAmount updates their amounts in place.
     */
    private Map<String, SupermarketPaymentsBean> paymentsMap;
    /**
     * Request payload; empty until calculationAmount fills it with the four records in a fixed
     * order.
     */
    private List<SupermarketPaymentsBean> paymentsList;
    public final String CashPayment = "cashPayment";
    public final String CashChangePayment = "cashChangePayment";
    private final String GiftPayment = "giftPayment";
    private final String CouponsPayment = "couponsPayment";
    private SupermarketPayOrderBean supermarketPayOrderBean;
    /**
     * Amount still unpaid after the amounts typed on this screen; recomputed by calculationAmount
     * and shown in tvPayBalance.
     */
    private int payBalance = 0;
    /**
     * Amount due when the screen opened: the receivable minus payments already on the order.
     */
    private int allBalance = 0;
    /**
     * Raw JSON kept so the scanner path can parse a separate copy of the order.
     */
    private String orderInfo;
    /**
     * Set by offlinePay and read later in the response callback to choose the next screen.
     */
    private boolean isToScanner = false;
    /**
     * Set by calculationAmount; zero unless cash exceeds what is left, in which case it holds a
     * negative value.
     */
    private int changeMoney = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_other_pay);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        tvTitle.setText("其他支付");
        // All three amount fields submit on the keyboard's go action with isToScanner false, so
        // they only send when nothing is left to pay.
        etPayCash.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    AppUtilHelper.hideKeyboard(etPayCash);
                    offlinePay(false);
                    return true;
                }
                return false;
            }
        });
        etPayCoupons.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    AppUtilHelper.hideKeyboard(etPayCoupons);
                    offlinePay(false);
                    return true;
                }
                return false;
            }
        });
        etPayGift.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    AppUtilHelper.hideKeyboard(etPayGift);
                    offlinePay(false);
                    return true;
                }
                return false;
            }
        });
        etPayCash.addTextChangedListener(new MoneyTextWatcher(etPayCash));
        etPayCoupons.addTextChangedListener(new MoneyTextWatcher(etPayCoupons));
        etPayGift.addTextChangedListener(new MoneyTextWatcher(etPayGift));
        // Must run before any offlinePay call, because calculationAmount dereferences the map and
        // its entries.
        initPaymentsList();
        orderInfo = getIntent().getStringExtra("orderInfo");
        supermarketPayOrderBean = new Gson().fromJson(orderInfo, SupermarketPayOrderBean.class);
        // Gson yields null when the extra is missing or empty, and the screen then closes without
        // showing anything.
        if (supermarketPayOrderBean == null) {
            finish();
            return;
        }
        allBalance = supermarketPayOrderBean.getBrief().getReceivable();
        // Example: a receivable of 5000 with earlier payments of 1200 and 800 leaves allBalance at
        // 3000.
        if (supermarketPayOrderBean.getPayments() != null && supermarketPayOrderBean.getPayments().size() > 0) {
            for (int i = 0; i < supermarketPayOrderBean.getPayments().size(); i++) {
                allBalance -= supermarketPayOrderBean.getPayments().get(i).getAmount();
            }
        }
        // Nothing is typed yet, so the display starts at the full amount due.
        payBalance = allBalance;
        AppUtilHelper.setPriceInTextView(tvPayBalance, payBalance);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Closes this screen when a pay-success event is posted; this is needed because the scanner
     * path leaves the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusBean event) {
        if (EventBusBean.ET_PAY_SUCCESS.equals(event.getEventBusKey())) {
         finish();
        }
    }

    /**
     * Turns the three typed amounts into payBalance and changeMoney and copies them into the
     * records. Example with allBalance 1000: gift 200 and coupons 100 leave balance 700; cash 500
     * then gives payBalance 200 and changeMoney 0, while cash 1000 gives payBalance 0 and
     * changeMoney -300. When gift plus coupons reach allBalance, payBalance is 0 and cash is not
     * compared.
     */
    private void calculationAmount() {
        SupermarketPaymentsBean giftPayment = paymentsMap.get(GiftPayment);
        SupermarketPaymentsBean couponsPayment = paymentsMap.get(CouponsPayment);
        SupermarketPaymentsBean cashPayment = paymentsMap.get(CashPayment);
        SupermarketPaymentsBean cashChangePayment = paymentsMap.get(CashChangePayment);
        int cash = AppUtilHelper.getMoneyNumber(etPayCash);
        int gift = AppUtilHelper.getMoneyNumber(etPayGift);
        int coupons = AppUtilHelper.getMoneyNumber(etPayCoupons);
        // Reset so a value from an earlier call does not carry over.
        changeMoney = 0;
        int balance = allBalance - gift - coupons;
        if (balance > 0) {
            if (balance < cash) {
                changeMoney = balance - cash;
                payBalance = 0;
            } else {
                payBalance = balance - cash;
            }
        } else {
            payBalance = 0;
        }
        couponsPayment.setAmount(coupons);
        giftPayment.setAmount(gift);
        cashPayment.setAmount(cash);
        cashChangePayment.setAmount(changeMoney);
        // Cleared and refilled on each call, so repeated submissions never duplicate records;
        // records with zero amounts are still sent.
        paymentsList.clear();
        paymentsList.add(cashPayment);
        paymentsList.add(cashChangePayment);
        paymentsList.add(giftPayment);
        paymentsList.add(couponsPayment);
        AppUtilHelper.setPriceInTextView(tvPayBalance, payBalance);
    }

    @OnClick({R.id.button_back, R.id.ll_pay_cash, R.id.ll_pay_gift, R.id.ll_pay_coupons, R.id.ll_pay_scanner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.ll_pay_cash:
                etPayCash.requestFocus();
                AppUtilHelper.showKeyboard(etPayCash);
                break;
            case R.id.ll_pay_gift:
                etPayGift.requestFocus();
                AppUtilHelper.showKeyboard(etPayGift);
                break;
            case R.id.ll_pay_coupons:
                etPayCoupons.requestFocus();
                AppUtilHelper.showKeyboard(etPayCoupons);
                break;
            // The scanner row is the only trigger that submits while a balance remains.
            case R.id.ll_pay_scanner:
                offlinePay(true);
                break;
        }
    }

    /**
     * Submits only when nothing is left to pay, or when called from the scanner row. With a
     * remaining balance and isToScanner false it returns before any request. With no balance the
     * flag is forced false, so the result goes to the status screen.
     */
    private void offlinePay(boolean isToScanner) {
        this.isToScanner = isToScanner;
        calculationAmount();
        if (payBalance > 0) {
            if (!this.isToScanner) {
                return;
            }
        } else {
            this.isToScanner = false;
        }
        long orderId = supermarketPayOrderBean.getBrief().getOrderId();
        OfflinePayRequestBody requestBody = new OfflinePayRequestBody(orderId, paymentsList);
        progressDialog.showNow();
        // AutoDispose drops the subscription when the activity is destroyed, so the callback does
        // not run against a destroyed screen.
        Client.getInstance().getApiService().supermarketOfflinePay(requestBody).compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<NewApiResponse<ApiEmptyResponse>>() {
                    @Override
                    public void accept(NewApiResponse<ApiEmptyResponse> response) throws Exception {
                        progressDialog.dismiss();
                        // On this path the activity stays open, and the scanner screen receives
                        // the remaining balance and the order with the payments just made.
                        if (SupermarketOtherPayActivity.this.isToScanner) {
                            Intent intent = new Intent(SupermarketOtherPayActivity.this, SupermarketPayScannerActivity.class);
                            intent.putExtra("isFromOtherPay", true);
                            // A fresh copy parsed from orderInfo keeps supermarketPayOrderBean
                            // unchanged; earlier payments go first, followed by the four records
                            // from this screen.
                            SupermarketPayOrderBean paidOrder = new Gson().fromJson(orderInfo, SupermarketPayOrderBean.class);
                            List<SupermarketPaymentsBean> payments = new ArrayList<>(paymentsList);
                            if (paidOrder.getPayments() != null) payments.addAll(0, paidOrder.getPayments());
                            paidOrder.setPayments(payments);
                            intent.putExtra("orderInfo", new Gson().toJson(paidOrder));
                            intent.putExtra("balance", payBalance);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SupermarketOtherPayActivity.this, SupermarketPayStatusActivity.class);
                            intent.putExtra("orderId", supermarketPayOrderBean.getBrief().getOrderId());
                            intent.putExtra("isFromOtherPay", true);
                            intent.putExtra("change", changeMoney);
                            intent.putExtra("allBalance", allBalance);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * Builds the four payment records with zero amounts. Each trade number is the current time
     * formatted as yyyyMMddHHmmss plus a suffix from 1001 to 1004, so records created in the same
     * second still differ. Only the change record uses trade type 2, and pay times are in seconds.
     */
    private void initPaymentsList() {
        SupermarketPaymentsBean cashPayment = new SupermarketPaymentsBean();
        cashPayment.setPayType("01");
        cashPayment.setPayTypeName("现金支付");
        cashPayment.setAmount(0);
        cashPayment.setTradeReqNo(0L);
        cashPayment.setTradeNo(AppUtilHelper.getFormatDate(new Date().getTime(), "yyyyMMddHHmmss") + "1001");
        cashPayment.setTradeType(1);
        cashPayment.setPayTime(new Date().getTime() / 1000);
        SupermarketPaymentsBean cashChangePayment = new SupermarketPaymentsBean();
        cashChangePayment.setPayType("01");
        cashChangePayment.setPayTypeName("现金支付");
        cashChangePayment.setAmount(0);
        cashChangePayment.setTradeReqNo(0L);
        cashChangePayment.setTradeNo(AppUtilHelper.getFormatDate(new Date().getTime(), "yyyyMMddHHmmss") + "1002");
        cashChangePayment.setTradeType(2);
        cashChangePayment.setPayTime(new Date().getTime() / 1000);
        SupermarketPaymentsBean giftPayment = new SupermarketPaymentsBean();
        giftPayment.setPayType("9501");
        giftPayment.setPayTypeName("实物提货券");
        giftPayment.setAmount(0);
        giftPayment.setTradeReqNo(0L);
        giftPayment.setTradeNo(AppUtilHelper.getFormatDate(new Date().getTime(), "yyyyMMddHHmmss") + "1003");
        giftPayment.setTradeType(1);
        giftPayment.setPayTime(new Date().getTime() / 1000);
        SupermarketPaymentsBean couponsPayment = new SupermarketPaymentsBean();
        couponsPayment.setPayType("9502");
        couponsPayment.setPayTypeName("促销返券");
        couponsPayment.setAmount(0);
        couponsPayment.setTradeReqNo(0L);
        couponsPayment.setTradeNo(AppUtilHelper.getFormatDate(new Date().getTime(), "yyyyMMddHHmmss") + "1004");
        couponsPayment.setTradeType(1);
        couponsPayment.setPayTime(new Date().getTime() / 1000);
        paymentsMap = new HashMap<>();
        paymentsList = new ArrayList<>();
        paymentsMap.put(CashPayment, cashPayment);
        paymentsMap.put(CashChangePayment, cashChangePayment);
        paymentsMap.put(GiftPayment, giftPayment);
        paymentsMap.put(CouponsPayment, couponsPayment);
    }


}
