/*
 * Lets the user type a group-buy order number and look it up. A search click trims the input and
 * rejects an empty value with a toast. Otherwise it shows the inherited progress dialog and sends
 * a QueryGroupOrderRequestBody, and the response is observed on the main thread. When the response
 * carries data, the order is serialized to JSON, passed as the "groupOrderInfo" extra to
 * SupermarketGroupShowActivity, and this screen finishes. The back button just finishes the
 * activity.
 */
package com.galvirix.littlebee.module.supermarket;

import android.content.Intent;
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
import com.galvirix.littlebee.model.SupermarketGroupOrderBean;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.NewApiResponse;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.QueryGroupOrderRequestBody;
import com.galvirix.littlebee.util.ToastHelper;
import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

public class SupermarketGroupInputActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are nulled again when the
     * binding is unbound.
     */
    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.et_group_input)
    EditText etGroupInput;
    @BindView(R.id.tv_group_search)
    TextView tvGroupSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_group_input);
        // Must run after setContentView, because binding looks the ids up in the content that was
        // just inflated.
        ButterKnife.bind(this);
        tvTitle.setText("团购订单");
    }

    /**
     * Both ids route here, and the view's id picks the action.
     */
    @OnClick({R.id.button_back, R.id.tv_group_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.tv_group_search:
                queryGroupOrder();
                break;
        }
    }

    /**
     * Reads the order number, validates it, and runs the lookup request; the dialog is dismissed
     * only inside the success consumer.
     */
    private void queryGroupOrder() {

        // Trimming makes input that is only spaces count as empty, so it is rejected before any
        // request is sent.
        String groupCode = etGroupInput.getText().toString().trim();

        if(TextUtils.isEmpty(groupCode)){
            ToastHelper.showToast(this,"团购单号不能为空",Toast.LENGTH_SHORT);
            return;
        }

        progressDialog.showNow();

        QueryGroupOrderRequestBody body = new QueryGroupOrderRequestBody(groupCode);
        // AutoDispose ties the subscription to ON_DESTROY, so the consumer does not run after this
        // activity is destroyed; errors are handed to the inherited error handler through
        // NeverErrorTransformer.
        Client.getInstance().getApiService().queryGroupOrder(body).compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<com.galvirix.littlebee.service.NewApiResponse<SupermarketGroupOrderBean>>() {
                    @Override
                    public void accept(com.galvirix.littlebee.service.NewApiResponse<SupermarketGroupOrderBean> groupOrderBeanNewApiResponse) throws Exception {

                        progressDialog.dismiss();

                        SupermarketGroupOrderBean groupOrderBean = groupOrderBeanNewApiResponse.getData();

                        // With null data the dialog is already dismissed and the user stays on
                        // this screen to try another number.
                        if(groupOrderBean!=null){
                            // The order travels as a JSON string, and SupermarketGroupShowActivity
                            // parses it back with Gson from the same extra key.
                            Gson gson = new Gson();
                            String groupOrderInfo = gson.toJson(groupOrderBean);
                            Intent intent = new Intent(SupermarketGroupInputActivity.this,SupermarketGroupShowActivity.class);
                            intent.putExtra("groupOrderInfo",groupOrderInfo);
                            startActivity(intent);
                            // Finishing here removes the input screen, so going back from the show
                            // screen skips past it.
                            finish();
                        }

                    }
                });

    }
}
