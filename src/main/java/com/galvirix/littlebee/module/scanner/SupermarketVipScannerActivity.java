/*
 * Scans a supermarket member's QR code, asks the server for that member and shows the answer in a
 * member dialog. A decoded code goes from getScannerCode to queryMember, whose response goes
 * straight to the dialog. EventBus events close the loop: dismissing the dialog reopens the
 * camera, and a member-success event closes the screen. A text link opens a separate screen for
 * entering the member by phone instead.
 */
package com.galvirix.littlebee.module.scanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseScannerActivity;
import com.galvirix.littlebee.model.EventBusBean;
import com.galvirix.littlebee.model.SupermarketVipMemberBean;
import com.galvirix.littlebee.module.supermarket.SupermarketVipInputActivity;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.NewApiResponse;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.QueryVipMemberRequestBody;
import com.galvirix.littlebee.util.AlertDialogHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupermarketVipScannerActivity extends BaseScannerActivity {

    /**
     * Created in onCreate, filled by each lookup response, and dismissed in onDestroy.
     */
    private AlertDialogHelper vipMemberAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister call in onDestroy; events arrive only while this screen is
        // registered.
        EventBus.getDefault().register(this);

        setTitleName("会员扫码");

        initContentView(R.layout.view_supermarket_vip_scanner);

        TextView tv_vip_phone = findViewById(R.id.tv_vip_phone);
        // Opens manual member entry without finishing this screen, so it stays underneath and
        // still receives the success event.
        tv_vip_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SupermarketVipScannerActivity.this, SupermarketVipInputActivity.class);
                startActivity(intent);
            }
        });

        vipMemberAlertDialog = new AlertDialogHelper(SupermarketVipScannerActivity.this);
    }

    @Override
    protected void onDestroy() {
        vipMemberAlertDialog.dismissAlertDialog(SupermarketVipScannerActivity.this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handled on the main thread; keys other than the two checked are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusBean bean) {
        if (EventBusBean.ET_MEMBER_ALERT_DISMISS.equals(bean.getEventBusKey())) {
            openCamera();
        } else if (EventBusBean.ET_MEMBER_SUCCESS.equals(bean.getEventBusKey())) {
            finish();
        }
    }

    @Override
    public void getScannerCode(String result) {
        super.getScannerCode(result);

        queryMember(result);
    }

    @Override
    public void hideProgress() {
        // Reopens the camera whenever the progress indicator is hidden through this method.
        super.hideProgress();
        openCamera();
    }

    /**
     * The raw QR text is sent unchanged in the request body. The response is observed on the main
     * thread, errors pass through the transformer built from the base class's error handler, and
     * AutoDispose drops the subscription at ON_DESTROY.
     */
    private void queryMember(String qrCode) {
        progressDialog.showNow();

        QueryVipMemberRequestBody body = new QueryVipMemberRequestBody(qrCode);
        Client.getInstance().getApiService().querySupermarketVip(body)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<NewApiResponse<List<SupermarketVipMemberBean>>>() {
                    @Override
                    public void accept(NewApiResponse<List<SupermarketVipMemberBean>> response) throws Exception {
                        progressDialog.dismiss();
                        vipMemberAlertDialog.showMemberAlert(response);
                    }
                });
    }

}
