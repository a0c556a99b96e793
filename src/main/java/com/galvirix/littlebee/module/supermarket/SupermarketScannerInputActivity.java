/*
 * A screen for typing one product code at a time. A commit tap trims the text, rejects an empty
 * code with a toast, and otherwise sends the code as a one-element list to
 * querySupermarketProduct. The result is observed on the main thread, composed with
 * NeverErrorTransformer over the inherited error field, and disposed if the activity is destroyed
 * first. When a response arrives, the progress dialog closes, the input is cleared and showProduct
 * passes the response to the dialog helper; a subclass overrides only showProduct.
 */
package com.galvirix.littlebee.module.supermarket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.model.SupermarketProductBean;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.NewApiResponse;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.QueryProductRequestBody;
import com.galvirix.littlebee.util.AlertDialogHelper;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.ToastHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品码手动输入: looks up a typed product code the way SupermarketProductScannerActivity looks up
 * a scanned one, and the product dialog adds it to the cart. The screen stays open for the next code.
 * SupermarketConfigScannerInputActivity is the same screen for the quick-product config list.
 */
public class SupermarketScannerInputActivity extends BaseActivity {
    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.et_product_input)
    EditText etProductInput;
    @BindView(R.id.tv_product_commit)
    TextView tvProductCommit;

    /**
     * Package-private so the subclass's showProduct can reach it; it is created in onCreate and
     * dismissed in onDestroy.
     */
    AlertDialogHelper productAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_scanner_input);
        // Must come after setContentView, because the views are looked up in the window the layout
        // fills; tvTitle is used on the next line and would otherwise be unset.
        ButterKnife.bind(this);
        tvTitle.setText("输入商品码");
        productAlertDialog = new AlertDialogHelper(this);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the dialog helper is still given a live activity.
        productAlertDialog.dismissAlertDialog(this);
        super.onDestroy();
    }

    /**
     * The single handler for both bound taps; an id not listed falls through the switch and does
     * nothing.
     */
    @OnClick({R.id.button_back, R.id.tv_product_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.tv_product_commit:
                queryProduct();
                break;
        }
    }

    private void queryProduct() {
        // Because of trim, a code made only of spaces counts as empty, and "  123 " is sent as
        // "123".
        String code = etProductInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showToast(this, "商品码不能为空", Toast.LENGTH_SHORT);
            return;
        }
        // The keyboard is hidden and the progress dialog shown only after the empty check passes,
        // so a rejected tap leaves the screen unchanged.
        AppUtilHelper.hideKeyboard(etProductInput);
        progressDialog.showNow();

        // The request body takes a list, so the one typed code is wrapped in a list of size one.
        List<String> codes = new ArrayList<>();
        codes.add(code);
        QueryProductRequestBody body = new QueryProductRequestBody(codes);
        // AutoDispose tied to ON_DESTROY disposes the request if the activity is destroyed first,
        // so accept does not run against a destroyed screen.
        Client.getInstance().getApiService().querySupermarketProduct(body)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<NewApiResponse<List<SupermarketProductBean>>>() {
                    @Override
                    public void accept(NewApiResponse<List<SupermarketProductBean>> response) throws Exception {
                        progressDialog.dismiss();
                        // Clearing the field before the dialog appears leaves the screen ready for
                        // the next code.
                        etProductInput.setText("");
                        showProduct(response);
                    }
                });
    }

    /**
     * Called only from accept, on the main thread; overriding it is how a subclass changes which
     * dialog method gets the response.
     */
    void showProduct(NewApiResponse<List<SupermarketProductBean>> response) {
        productAlertDialog.showProductAlert(response);
    }
}
