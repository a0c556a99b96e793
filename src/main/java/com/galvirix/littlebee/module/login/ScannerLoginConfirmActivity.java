/*
 * Confirms a login that was started by scanning a code. The screen reads the scan's code and scope
 * from the launching intent and pairs them with the access token saved in shared preferences. On
 * confirm, it sends all three to the confirmScannerCode API. Back and cancel just close the
 * screen. A successful confirm shows a toast, sets RESULT_OK and finishes, so the caller can tell
 * a confirmed login from a dismissed one. The request is bound to the activity lifecycle and
 * disposed when the activity reaches ON_DESTROY.
 */
package com.galvirix.littlebee.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.model.UserTokenBean;
import com.galvirix.littlebee.service.ApiEmptyResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.galvirix.littlebee.util.ToastHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

public class ScannerLoginConfirmActivity extends BaseActivity {

    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.bt_login_confirm)
    TextView btLoginConfirm;
    @BindView(R.id.iv_computer_logo)
    ImageView ivComputerLogo;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.bt_login_cancel)
    TextView btLoginCancel;

    /**
     * Code and scope come from intent extras and go to the API unchanged, so either is null when
     * the caller did not supply it.
     */
    private String code;
    private String scope;
    private String access_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_login_confirm);
        ButterKnife.bind(this);
        tvTitle.setText("扫码登录");
        Intent intent = getIntent();
        scope = intent.getStringExtra("scope");
        code = intent.getStringExtra("code");
        // Defaults to empty so the request still carries a token value when no token bean is
        // stored.
        access_token = "";
        UserTokenBean userToken = SharedPreferencesHelper.getUserTokenBean();
        if (userToken != null) {
            access_token = userToken.getAccess_token();
        }

        // The prompt shows the stored user's real name; with no stored user info, the label stays
        // blank.
        String strUserName = "";
        UserInfoBean userInfo = SharedPreferencesHelper.getUserInfoBean();
        if (userInfo != null) {
            strUserName = "即将使用 " + userInfo.getRealName() + " 登录";
        } else {
            strUserName = "";
        }
        tvUserName.setText(strUserName);

    }

    /**
     * Back and cancel both finish without calling the API and leave the result unset, so the
     * caller gets the default RESULT_CANCELED. Only confirm goes to the network.
     */
    @OnClick({R.id.button_back, R.id.bt_login_confirm, R.id.bt_login_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.bt_login_confirm:
                loginConfirm();
                break;
            case R.id.bt_login_cancel:
                finish();
                break;
        }
    }

    private void loginConfirm() {
        // The dialog is shown before the request starts and is dismissed in the success consumer
        // below.
        progressDialog.showNow();
        Client.getInstance().getApiService().confirmScannerCode(code, access_token, scope)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiEmptyResponse>() {
                    @Override
                    public void accept(ApiEmptyResponse result) throws Exception {
                        progressDialog.dismiss();
                        ToastHelper.showToast(ScannerLoginConfirmActivity.this, "登录成功", Toast.LENGTH_SHORT);
                        // The result is set before finish so the launching activity sees the
                        // confirmed login.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }
}
