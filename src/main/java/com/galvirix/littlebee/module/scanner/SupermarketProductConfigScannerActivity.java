/*
 * Scans product barcodes while setting up supermarket products, looks each code up on the server,
 * and shows the result in a product dialog. It registers with EventBus in onCreate and unregisters
 * in onDestroy. It reacts to product-count changes, a return to the main cashier, and the dialog
 * closing. The last lookup response is kept so that, when the dialog closes, the camera reopens
 * and a bar shows the name and price of the first product. The count badge comes from
 * ProductHelper and is refreshed at start and on each product-change event.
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
import com.galvirix.littlebee.module.supermarket.SupermarketConfigScannerInputActivity;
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

public class SupermarketProductConfigScannerActivity extends BaseScannerActivity {

    private LinearLayout ll_show_goods;
    private RelativeLayout rl_shopping_car;
    private TextView tv_goods_name;
    private TextView tv_goods_price;
    private TextView tv_goods_number;

    private TextView tv_goods_all_number;   //商品总数

    /**
     * Overwritten by each successful lookup and read only when ET_PRODUCT_ALERT_DISMISS arrives.
     * It stays null until the first lookup succeeds.
     */
    private NewApiResponse<List<SupermarketProductBean>> lastProductBean;

    private AlertDialogHelper productAlertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setTitleName("商品扫码");
        initContentView(R.layout.view_supermarket_product_scanner);
        ll_show_goods = findViewById(R.id.ll_show_goods);
        rl_shopping_car = findViewById(R.id.rl_shopping_car);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_goods_price = findViewById(R.id.tv_goods_price);
        tv_goods_number = findViewById(R.id.tv_goods_number);
        // The shopping-cart area starts invisible; tapping it finishes the scanner.
        rl_shopping_car.setVisibility(View.INVISIBLE);

        //手动输入
        TextView tv_input_code = findViewById(R.id.tv_input_code);
        tv_input_code.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Manual entry opens a separate input screen while this scanner stays open
                // underneath.
                startActivity(new Intent(SupermarketProductConfigScannerActivity.this, SupermarketConfigScannerInputActivity.class));
            }
        });

        rl_shopping_car.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        RelativeLayout rl_goods_all_number = findViewById(R.id.rl_goods_all_number);
        tv_goods_all_number = findViewById(R.id.tv_goods_all_number);

        productAlertDialog = new AlertDialogHelper(this);

        // Called last because it writes into tv_goods_all_number, which is bound just above.
        resetProductNumber();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the product dialog so it does not outlive the activity window, then stops
        // event delivery before the base class tears down.
        productAlertDialog.dismissAlertDialog(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusBean eventBusBean) {
        // The constant is compared first, so a null key matches none of the three branches.
        if (EventBusBean.ET_PRODUCT_CHANGE.equals(eventBusBean.getEventBusKey())) {
            resetProductNumber();
        } else if (EventBusBean.ET_BACK_MAIN_CASHIER.equals(eventBusBean.getEventBusKey())) {
            finish();
        } else if (EventBusBean.ET_PRODUCT_ALERT_DISMISS.equals(eventBusBean.getEventBusKey())) {
            //商品弹窗dismiss,则展示扫码view
            if (isHide()) return;
            // Does nothing when isHide() is true. Otherwise the camera reopens, and if the last
            // lookup returned at least one product whose first entry has status 1, that product's
            // name and price are shown. Example: a lookup whose first product has status 0 reopens
            // the camera but leaves the bar hidden.
            if (ll_show_goods != null) {
                openCamera();
                if (lastProductBean != null && lastProductBean.getData() != null && lastProductBean.getData().size() > 0) {
                    SupermarketProductBean supermarketProductBean = lastProductBean.getData().get(0);
                    if (supermarketProductBean.getStatus() == 1) {
                        ll_show_goods.setVisibility(View.VISIBLE);
                        tv_goods_name.setText(supermarketProductBean.getName());
                        AppUtilHelper.setPriceInTextView(tv_goods_price, supermarketProductBean.getPrice());
                    }
                }
            }
        }
    }


    private void resetProductNumber() {
        tv_goods_all_number.setText(ProductHelper.getConfigProductCount());
    }

    @Override
    public void getScannerCode(final String code) {
        super.getScannerCode(code);
        queryProduct(code);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Reopens the camera whenever the progress is hidden, so the next barcode can be read.
        openCamera();
    }

    private void queryProduct(final String code) {
        progressDialog.showNow();
        // The request body takes a list, but each scan sends exactly one code.
        List<String> list = new ArrayList<>();
        list.add(code);
        QueryProductRequestBody queryProductRequestBody = new QueryProductRequestBody(list);
        Client.getInstance().getApiService().querySupermarketProduct(queryProductRequestBody).compose(RxjavaHelper.observeOnMainThread()).compose(new NeverErrorTransformer<NewApiResponse<List<SupermarketProductBean>>>(error)).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<NewApiResponse<List<SupermarketProductBean>>>() {
                    @Override public void accept(NewApiResponse<List<SupermarketProductBean>> listNewApiResponse) throws Exception {
                        progressDialog.dismiss();
                        // Saved before the dialog is shown, because the dismissal event later
                        // reads it to fill the bar. Failures go to the inherited error consumer
                        // and leave the previous value in place.
                        lastProductBean = listNewApiResponse;
                        productAlertDialog.showConfigProductAlert(lastProductBean);
                    }
                });
    }
}
