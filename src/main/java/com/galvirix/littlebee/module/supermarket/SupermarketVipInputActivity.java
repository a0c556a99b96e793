/*
 * A screen for typing a member code. A commit tap trims the text, rejects an empty code with a
 * toast, and sends the code in a QueryVipMemberRequestBody to querySupermarketVip. The result is
 * observed on the main thread and disposed when the activity is destroyed. A response closes the
 * progress dialog and goes to the member dialog helper. The activity is registered with the
 * default EventBus from onCreate to onDestroy and finishes when ET_MEMBER_SUCCESS arrives; unlike
 * the product input screen, it keeps the typed text after a lookup.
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
import com.galvirix.littlebee.model.EventBusBean;
import com.galvirix.littlebee.model.SupermarketVipMemberBean;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.NewApiResponse;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.QueryVipMemberRequestBody;
import com.galvirix.littlebee.util.AlertDialogHelper;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.ToastHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员手动输入: looks up a typed member code the way SupermarketVipScannerActivity looks up a
 * scanned one. The member dialog posts ET_MEMBER_SUCCESS, which closes this screen and the scanner.
 */
public class SupermarketVipInputActivity extends BaseActivity {
    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.et_vip_input)
    EditText etVipInput;
    @BindView(R.id.tv_vip_commit)
    TextView tvVipCommit;

    /**
     * Created in onCreate and dismissed in onDestroy; it shows the result of each lookup.
     */
    private AlertDialogHelper vipMemberAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_vip_input);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, because a screen left registered would stay
        // referenced by the default EventBus after it is destroyed.
        EventBus.getDefault().register(this);
        tvTitle.setText("会员查询");
        vipMemberAlertDialog = new AlertDialogHelper(this);
    }

    @Override
    protected void onDestroy() {
        vipMemberAlertDialog.dismissAlertDialog(this);
        // Unregisters before super.onDestroy, so no further event reaches this screen once it is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so finish can be called directly; events with any other key
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusBean bean) {
        if (EventBusBean.ET_MEMBER_SUCCESS.equals(bean.getEventBusKey())) {
            finish();
        }
    }

    @OnClick({R.id.button_back, R.id.tv_vip_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.tv_vip_commit:
                queryMember();
                break;
        }
    }

    private void queryMember() {
        // Because of trim, spaces alone count as empty, and the trimmed text is what is sent.
        String code = etVipInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showToast(this, "会员码不能为空", Toast.LENGTH_SHORT);
            return;
        }
        // The keyboard and progress dialog change only after the empty check passes.
        AppUtilHelper.hideKeyboard(etVipInput);
        progressDialog.showNow();

        // Unlike the product lookup, the member code is passed as a single string rather than a
        // list.
        QueryVipMemberRequestBody body = new QueryVipMemberRequestBody(code);
        // AutoDispose on ON_DESTROY drops the request if the screen is destroyed first, so accept
        // does not run after that.
        Client.getInstance().getApiService().querySupermarketVip(body)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<NewApiResponse<List<SupermarketVipMemberBean>>>() {
                    @Override
                    public void accept(NewApiResponse<List<SupermarketVipMemberBean>> response) throws Exception {
                        progressDialog.dismiss();
                        // The member dialog receives the whole response; the input text is left in
                        // place.
                        vipMemberAlertDialog.showMemberAlert(response);
                    }
                });
    }
}
