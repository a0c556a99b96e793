/*
 * Signs a user in by phone number and password, or by SMS code, then opens MainActivity. onCreate
 * binds the views and registers for EventBus events. initView restores the last used mobile number
 * and, when a token is already saved, skips the form and fetches user info directly. userLogin
 * encrypts the password, calls the login API, stores the returned token and mobile, then chains a
 * user-info request; both paths end in the same save-user-info step and toMainActivity. SMS
 * events, handled on the main thread, drive sendSms and a second userLogin call that carries the
 * code.
 */
package com.galvirix.littlebee.module.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.LittleBeeApplication;
import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.model.EventBusBean;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.model.UserTokenBean;
import com.galvirix.littlebee.service.ApiEmptyResponse;
import com.galvirix.littlebee.service.ApiResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.util.AesUtils;
import com.galvirix.littlebee.util.AlertDialogHelper;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements TextWatcher {

    private EditText etMobile;
    private EditText etPassword;
    private Button btnLogin;

    private AlertDialogHelper validationAlertDialog;

    private String mobile;
    private String password;
    /**
     * Empty until an ET_SMS_VALIDATION_LOGIN event sets it; it keeps that value afterward, so a
     * later password login sends it too.
     */
    private String code = "";//短信验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared here and set true in MainActivity.onCreate, so it reflects which of the two
        // screens was created last.
        LittleBeeApplication.isMainRunning = false;
        setContentView(R.layout.activity_login2);
        // ButterKnife attaches the click handlers to the inflated layout, so this must run after
        // setContentView.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without registration the Event method never
        // receives anything.
        EventBus.getDefault().register(this);

        etMobile = findViewById(R.id.et_mobile);
        etPassword = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btn_login);

        validationAlertDialog = new AlertDialogHelper(LoginActivity.this);

        initView();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity
        // window.
        if (validationAlertDialog != null) {
            validationAlertDialog.dismissAlertDialog(LoginActivity.this);
        }
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusBean event) {
        // ET_SMS_VALIDATION only reopens the code dialog, ET_SMS_VALIDATION_SEND requests a code
        // first, and ET_SMS_VALIDATION_LOGIN carries the entered code as its value and retries
        // login in SMS mode.
        if (EventBusBean.ET_SMS_VALIDATION.equals(event.getEventBusKey())) {
           validationAlertDialog.showValidationAlert();
        } else if (EventBusBean.ET_SMS_VALIDATION_SEND.equals(event.getEventBusKey())) {
            sendSms();
        } else if (EventBusBean.ET_SMS_VALIDATION_LOGIN.equals(event.getEventBusKey())) {
            code = (String) event.getEventBusValue();
            userLogin(true);
        }
    }


    private void initView() {
        etMobile.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);

        // setText fires afterTextChanged, so the login button state is recomputed once the stored
        // number is filled in.
        String mobile = SharedPreferencesHelper.getUserHistoryMobile();
        etMobile.setText(mobile);
        // A saved token means an earlier login succeeded, so user info is requested with it
        // instead of waiting for the form.
        if (SharedPreferencesHelper.getUserTokenBean() != null) {
            initUserInfo();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        //手机号和密码都不为空时按钮可用
        if (!TextUtils.isEmpty(etMobile.getText().toString().trim()) && !TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            // Both fields share this watcher, so an edit to either one rechecks both; trimming
            // keeps whitespace-only input such as "   " from enabling the button.
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    public void userLogin(boolean smsLogin) {
        // This dialog is closed only on an encoding failure or in the final subscriber below.
        progressDialog.showNow();
        mobile = etMobile.getText().toString().trim();
        password = etPassword.getText().toString().trim();

        try {
            // The password is replaced by its AES-encoded form, keyed from the mobile number,
            // before it is sent; if encoding throws, the dialog is closed and no request is made.
            password = AesUtils.encode(password, AesUtils.getMiddleKey(mobile));
            Log.i("MyTest", "password encoded");
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            return;
        }

        String uniqueCode = LittleBeeApplication.getDeviceIdIMEI();
        //请求登录接口
        String type = smsLogin ? "sms" : "mobile";
        Client.getInstance().getApiService().login(type, mobile, password, "",
                uniqueCode, code, 1)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(error))
                .flatMap((Function<ApiResponse<UserTokenBean>, ObservableSource<ApiResponse<UserInfoBean>>>) response -> {
                    Log.i("MyTest", "---save token---");
                    SharedPreferencesHelper.saveUserTokenBean(response.getData());
                    SharedPreferencesHelper.saveUserHistoryMobile(mobile);
                    return Client.getInstance().getApiService().getUserInfo().compose(RxjavaHelper.observeOnMainThread()).compose(new NeverErrorTransformer<>(error));
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe((Consumer<ApiResponse<UserInfoBean>>) response -> {
                    Log.i("MyTest", "---save userInfo---");
                    // A store is saved only when exactly one is returned; with zero or several
                    // none is saved here, and MainActivity opens ChangeStoreActivity when no store
                    // is stored.
                    SharedPreferencesHelper.saveUserInfoBean(response.getData());
                    if (response.getData() != null && response.getData().getStores() != null
                            && response.getData().getStores().size() == 1) {
                        SharedPreferencesHelper.saveUserStoreBean(response.getData().getStores().get(0));
                    }
                    progressDialog.dismiss();
                    toMainActivity();
                });
    }

    /**
     * 自动登录复用方法
     */
    private void initUserInfo() {
        progressDialog.showNow();

        // Same user-info handling as the end of userLogin, but relying on the token already
        // stored.
        Client.getInstance().getApiService().getUserInfo()
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe((Consumer<ApiResponse<UserInfoBean>>) response -> {
                    Log.i("MyTest", "---save userInfo---");
                    SharedPreferencesHelper.saveUserInfoBean(response.getData());
                    if (response.getData() != null && response.getData().getStores() != null
                            && response.getData().getStores().size() == 1) {
                        SharedPreferencesHelper.saveUserStoreBean(response.getData().getStores().get(0));
                    }
                    progressDialog.dismiss();
                    toMainActivity();
                });
    }

    private void sendSms() {
        progressDialog.showNow();
        // Sends to the mobile value captured by the latest userLogin call, not the current text
        // box; on success the send time is stored and the code dialog opens.
        Client.getInstance().getApiService().sendSms(mobile)
                .compose(RxjavaHelper.observeOnMainThread()).compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe((Consumer<ApiEmptyResponse>) response -> {
                    progressDialog.dismiss();
                    // 记录短信发送时间
                    SharedPreferencesHelper.saveSMSSendTime(new Date());
                    // 显示验证码框
                    validationAlertDialog.showValidationAlert();
                });
    }

    private void toMainActivity() {
        // Reads the text box again because the password field now holds the encoded value.
        String pwd = etPassword.getText().toString().trim();
        // The pattern accepts 6 to 30 letters and digits that are neither all digits nor all
        // letters: "abc123" passes, while "123456", "abcdef" or "ab12!" show the non-cancelable
        // notice first. An empty box, as in auto-login, skips the check.
        if (!TextUtils.isEmpty(pwd) && !pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,30}$")) {
            new AlertDialog.Builder(this)
                    .setTitle("重要提示")
                    .setMessage("6月16日密码格式将升级为字母+数字，请用户及时修改密码，避免出现登陆异常！")
                    .setCancelable(false)
                    .setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                        // MainActivity starts only after the notice is confirmed; finish removes
                        // the login screen from the back stack.
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    })
                    .show();
        } else {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        }
    }

    @OnClick({R.id.tv_forget_password, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_password: //忘记密码
                startActivity(new Intent(this, ForgetVerificationCodeActivity.class));
                break;
            case R.id.btn_login: //登录
                // The button always uses password mode; SMS mode is entered only through the
                // ET_SMS_VALIDATION_LOGIN event.
                userLogin(false);
                break;
            default:
                break;
        }
    }
}
