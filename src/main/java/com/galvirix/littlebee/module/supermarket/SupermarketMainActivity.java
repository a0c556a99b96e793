/*
 * Runs the supermarket home menu and keeps its tiles behind one cached init-data object. onCreate
 * clears that cache and calls initData, which asks the server for the user's store and, on a
 * response with data, stores it in SharedPreferences and shows a greeting in the title. A tile
 * click reads the cache and either opens its screen or, if the cache is still empty, requests the
 * data again. A goods-configured event received through EventBus sets a flag, and the next
 * onResume clears the cache and fetches it again.
 */
package com.galvirix.littlebee.module.supermarket;

import android.content.Intent;
import android.os.Bundle;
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
import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.NewApiResponse;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupermarketMainActivity extends BaseActivity {

    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.rl_supermarket_cashier)
    LinearLayout rlSupermarketCashier;
    @BindView(R.id.rl_supermarket_receipt)
    LinearLayout rlSupermarketReceipt;
    @BindView(R.id.rl_supermarket_group)
    LinearLayout rlSupermarketGroup;
    /**
     * Set by Event and read by onResume. It is cleared only in initData's response consumer, so it
     * stays true until a response actually arrives and each resume before that retries the fetch.
     */
    private boolean isConfigGoods=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_main);
        ButterKnife.bind(this);
        // Needed for Event to receive anything; onDestroy unregisters so the bus no longer holds
        // this activity.
        EventBus.getDefault().register(this);

        // While the first request is in flight the cache is null, so any tile tapped meanwhile
        // triggers a fetch instead of opening a screen.
        SharedPreferencesHelper.saveSupermarketInitBean(null);
        // The title stays blank until a response supplies the employee name.
        tvTitle.setText("");
        initData();
    }

    @Override
    protected void onDestroy() {
        // EventBus 反注册
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. Any other event key is ignored, and the refresh itself waits
     * for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusBean event) {
        if (EventBusBean.ET_CONFIG_GOODS_SUCCESS.equals(event.getEventBusKey())) {
            isConfigGoods=true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从其他页面回来此页面时，需要请求补充数据
        if (isConfigGoods) {
            // Clearing first means tiles will not open on the old data while the new request runs.
            SharedPreferencesHelper.saveSupermarketInitBean(null);
            initData();
        }
    }

    /**
     * Shows the progress dialog and fetches init data for the logged-in store. The response
     * consumer hides the dialog, clears isConfigGoods, caches the data when present and writes the
     * greeting.
     */
    private void initData() {
        progressDialog.showNow();
        UserInfoBean.StoresBean userStore = SharedPreferencesHelper.getUserStoreBean();
        // With no stored store the request still goes out, with an empty code.
        String storesCode = "";
        if (userStore != null) {
            storesCode = userStore.getCode();
        }

        // The response is observed on the main thread and the subscription is disposed at
        // ON_DESTROY, so the consumer never touches views after the activity is gone. Errors go to
        // the base class's error subject through NeverErrorTransformer rather than to this
        // consumer.
        Client.getInstance().getApiService().initSupermarketData(storesCode)
                .compose(RxjavaHelper.<NewApiResponse<SupermarketInitDataBean>>observeOnMainThread())
                .compose(new NeverErrorTransformer<NewApiResponse<SupermarketInitDataBean>>(error))
                .as(AutoDispose.<NewApiResponse<SupermarketInitDataBean>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<NewApiResponse<SupermarketInitDataBean>>() {
                    @Override
                    public void accept(NewApiResponse<SupermarketInitDataBean> bean) throws Exception {
                        progressDialog.dismiss();
                        isConfigGoods=false;
                        String nowName = "";
                        // With null data nothing is cached, so the cache stays null from the
                        // earlier clear and the title goes blank. For example, employee "E01" with
                        // name "X" gives "E01 X，欢迎您！".
                        if (bean.getData() != null) {
                            SharedPreferencesHelper.saveSupermarketInitBean(bean.getData());
                            SupermarketInitDataBean data = bean.getData();
                            nowName = data.getEmployee() + " " + data.getEmployeeName() + "，欢迎您！";
                        }
                        tvTitle.setText(nowName);

                    }

                });
    }

    /**
     * The cache is read once per click. Back always finishes. Every other tile opens its screen
     * only when the cache is present; otherwise it calls initData and opens nothing, so the user
     * has to tap again after the data arrives.
     */
    @OnClick({R.id.button_back, R.id.rl_supermarket_cashier, R.id.rl_supermarket_authorize, R.id.rl_supermarket_payment, R.id.rl_supermarket_receipt, R.id.rl_supermarket_group, R.id.rl_supermarket_goods_config})
    public void onViewClicked(View view) {
        SupermarketInitDataBean supermarketInitBean = SharedPreferencesHelper.getSupermarketInitBean();

        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.rl_supermarket_cashier:
                if (supermarketInitBean == null) {
                    initData();
                } else {
                    startActivity(new Intent(SupermarketMainActivity.this, SupermarketCashierActivity.class));
                }
                break;
            case R.id.rl_supermarket_receipt:
                if (supermarketInitBean == null) {
                    initData();
                } else {
                    startActivity(new Intent(SupermarketMainActivity.this, SupermarketOrderListActivity.class));
                }
                break;
            case R.id.rl_supermarket_authorize:
                if (supermarketInitBean == null) {
                    initData();
                } else {
                    startActivity(new Intent(SupermarketMainActivity.this, SupermarketAuthorizeQRActivity.class));
                }
                break;
            case R.id.rl_supermarket_payment:
                if (supermarketInitBean == null) {
                    initData();
                } else {
                    startActivity(new Intent(SupermarketMainActivity.this, SupermarketPaymentListActivity.class));
                }
                break;
            case R.id.rl_supermarket_group:
                if (supermarketInitBean == null) {
                    initData();
                } else {
                    startActivity(new Intent(SupermarketMainActivity.this, SupermarketGroupInputActivity.class));
                }
                break;
            case R.id.rl_supermarket_goods_config:
                if (supermarketInitBean == null) {
                    initData();
                } else {
                    startActivity(new Intent(SupermarketMainActivity.this, SupermarketGoodsConfigActivity.class));
                }
                break;
        }
    }
}
