/*
 * Scans supermarket product barcodes, looks each code up on the server and shows the result in a
 * product dialog, while keeping a running product count on screen. A scanned code goes from
 * getScannerCode into queryProduct. That method caches the response in lastProductBean and hands
 * it to the dialog. Closing the dialog comes back as an EventBus event, which reopens the camera
 * and shows the first item's name and price in the goods panel when its status is 1. Other events
 * refresh the count or close the screen.
 */
package com.galvirix.littlebee.module.scanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseScannerActivity;
import com.galvirix.littlebee.model.EventBusBean;
import com.galvirix.littlebee.model.SupermarketProductBean;
import com.galvirix.littlebee.module.supermarket.SupermarketScannerInputActivity;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.NewApiResponse;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.QueryProductRequestBody;
import com.galvirix.littlebee.util.AlertDialogHelper;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.ProductHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupermarketProductScannerActivity extends BaseScannerActivity {

    private LinearLayout ll_show_goods;
    private RelativeLayout rl_shopping_car;
    private TextView tv_goods_name, tv_goods_price, tv_goods_all_number, tv_goods_number;

    /**
     * Used by queryProduct to show each lookup result, and by onDestroy to dismiss any open dialog
     * before the activity goes away.
     */
    private AlertDialogHelper productAlertDialog;
    /**
     * Latest lookup response, kept so the dialog-dismiss event can fill the goods panel after the
     * dialog closes; each new response replaces it and nothing clears it.
     */
    private NewApiResponse<List<SupermarketProductBean>> lastProductBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister call in onDestroy; the Event method receives events only
        // between these two calls.
        EventBus.getDefault().register(this);

        setTitleName("商品扫码");

        initContentView(R.layout.view_supermarket_product_scanner);

        ll_show_goods = findViewById(R.id.ll_show_goods);
        rl_shopping_car = findViewById(R.id.rl_shopping_car);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_goods_price = findViewById(R.id.tv_goods_price);
        tv_goods_number = findViewById(R.id.tv_goods_number);

        TextView tv_input_code = findViewById(R.id.tv_input_code);
        tv_input_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SupermarketProductScannerActivity.this, SupermarketScannerInputActivity.class);
                startActivity(intent);
            }
        });

        // The cart area closes this screen and returns to whatever started it.
        rl_shopping_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SupermarketProductScannerActivity.this.finish();
            }
        });

        RelativeLayout rl_goods_all_number = findViewById(R.id.rl_goods_all_number);
        // Must be found before resetProductNumber runs below, because that method writes the count
        // into it.
        tv_goods_all_number = findViewById(R.id.tv_goods_all_number);
        productAlertDialog = new AlertDialogHelper(SupermarketProductScannerActivity.this);

        resetProductNumber();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the product dialog first, then stops event delivery before the base class
        // tears the screen down.
        productAlertDialog.dismissAlertDialog(SupermarketProductScannerActivity.this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because every branch touches views or finishes the activity; keys
     * other than the three handled here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusBean bean) {
        if (EventBusBean.ET_PRODUCT_CHANGE.equals(bean.getEventBusKey())) {
            resetProductNumber();
        } else if (EventBusBean.ET_BACK_MAIN_CASHIER.equals(bean.getEventBusKey())) {
            finish();
        } else if (EventBusBean.ET_PRODUCT_ALERT_DISMISS.equals(bean.getEventBusKey())) {
            // While the base class reports the screen as hidden, the camera and the goods panel
            // are left untouched.
            if (isHide()) return;
            if (ll_show_goods != null) {
                openCamera();
                // Only the first item of the last response is shown, and only when its status is
                // 1; a missing or empty list leaves the panel as it was.
                if (lastProductBean != null && lastProductBean.getData() != null
                        && lastProductBean.getData().size() > 0) {
                    SupermarketProductBean bean1 = lastProductBean.getData().get(0);
                    if (bean1.getStatus() == 1) {
                        ll_show_goods.setVisibility(View.VISIBLE);
                        tv_goods_name.setText(bean1.getName());
                        AppUtilHelper.setPriceInTextView(tv_goods_price, bean1.getPrice());
                    }
                }
            }
        }
    }

    /**
     * Shows ProductHelper's count text in the total label; called at start-up and on every
     * product-change event.
     */
    private void resetProductNumber() {
        tv_goods_all_number.setText(ProductHelper.getProductCount());
    }

    @Override
    public void getScannerCode(String result) {
        super.getScannerCode(result);

        queryProduct(result);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        openCamera();
    }

    /**
     * The single code goes into a one-element list because the request body takes a list. Results
     * are delivered on the main thread, and errors go through the transformer built from the base
     * class's error handler. AutoDispose disposes the subscription at ON_DESTROY, so the callback
     * never runs on a destroyed activity.
     */
    private void queryProduct(String code) {
        progressDialog.showNow();

        List<String> codes = new ArrayList<>();
        codes.add(code);
        QueryProductRequestBody body = new QueryProductRequestBody(codes);
        Client.getInstance().getApiService().querySupermarketProduct(body)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<NewApiResponse<List<SupermarketProductBean>>>() {
                    @Override
                    public void accept(NewApiResponse<List<SupermarketProductBean>> response) throws Exception {
                        progressDialog.dismiss();
                        // Stored before the dialog opens so that the later dismiss event can read
                        // the same response.
                        lastProductBean = response;
                        productAlertDialog.showProductAlert(lastProductBean);
                    }
                });
    }

}
