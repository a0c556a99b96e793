/*
 * Drives the SMS-code step of password recovery. Sending requires a passed picture check first:
 * the picture check returns a path that becomes codeUrl, and codeUrl alone is what the SMS request
 * sends. Committing verifies the typed SMS code and hands the returned access token and the mobile
 * to ForgetNewPasswordActivity. The fields mobile, codeUrl and codeMobile link these steps across
 * asynchronous callbacks. Each send time is saved in SharedPreferences, so the 120-second resend
 * cooldown restored in onCreate also covers sends made by an earlier instance. Every request
 * delivers on the main thread and is disposed at ON_DESTROY.
 */
package com.galvirix.littlebee.module.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.model.UserTokenBean;
import com.galvirix.littlebee.service.ApiEmptyResponse;
import com.galvirix.littlebee.service.ApiResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.LogUtil;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.galvirix.littlebee.util.ToastHelper;
import com.galvirix.littlebee.util.chat_ui.GlideUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.Date;

public class ForgetVerificationCodeActivity extends BaseActivity {


    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.et_forget_mobile)
    EditText etForgetMobile;
    @BindView(R.id.et_forget_code)
    EditText etForgetCode;
    @BindView(R.id.btn_forget_send)
    TextView btnForgetSend;
    @BindView(R.id.btn_forget_commit)
    Button btnForgetCommit;


    /**
     * Last trimmed number read on a send or commit click; checkPictureCode, verificationCode and
     * the refresh button all read this field rather than taking the number as a parameter.
     */
    private String mobile;

    /**
     * At most one timer is kept; startSmsCountDownTimer cancels the previous one before replacing
     * it.
     */
    CountDownTimer smsCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_verification_code);
        // Binding must come before startSmsCountDownTimer, which writes to btnForgetSend.
        ButterKnife.bind(this);
        //获取验证码延时
        startSmsCountDownTimer();
        //设置标题
        tvTitle.setText("验证码");
    }

    @Override
    protected void onDestroy() {
        // A running timer keeps ticking after destroy and would keep writing to the button, so it
        // is stopped here.
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.button_back, R.id.btn_forget_send, R.id.btn_forget_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.btn_forget_send:
                AppUtilHelper.hideKeyboard(etForgetMobile);
                // Overwriting the field on each click makes the later picture-check and SMS
                // callbacks use the number shown now.
                mobile = etForgetMobile.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastHelper.showToast(this, "手机号不能为空", ToastHelper.LENGTH_SHORT);
                    return;
                }

                // codeUrl is empty until a picture code passes. After that, resends to the same
                // mobile reuse it without another picture check for as long as this activity lives.
                if (TextUtils.isEmpty(codeUrl) || !mobile.equals(codeMobile)) {
                    // Example: number A passes the picture check, so codeMobile is A; if the user
                    // then types B, the mismatch forces a new picture check.
                    requestPictureCode(mobile);
                } else {
                    sendSms();
                }
                break;
            case R.id.btn_forget_commit:
                AppUtilHelper.hideKeyboard(etForgetMobile);
                AppUtilHelper.hideKeyboard(etForgetCode);
                mobile = etForgetMobile.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastHelper.showToast(this, "手机号不能为空", ToastHelper.LENGTH_SHORT);
                    return;
                }
                String code = etForgetCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastHelper.showToast(this, "验证码不能为空", ToastHelper.LENGTH_SHORT);
                    return;
                }
                verificationCode(code);
                break;
        }
    }

    private void requestPictureCode(String mobile) {
        // The inherited progress dialog is closed inside the consumer, so it stays up until a
        // response is emitted.
        progressDialog.showNow();
        Client.getInstance().getApiService().requestPictureCode(mobile)
                .compose(RxjavaHelper.<ApiResponse<String>>observeOnMainThread())
                .compose(new NeverErrorTransformer<ApiResponse<String>>(error))
                .as(AutoDispose.<ApiResponse<String>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(ApiResponse<String> apiResponse) throws Exception {
                        progressDialog.dismiss();
                        // A null response or empty data shows no picture dialog and leaves codeUrl
                        // unchanged.
                        if (apiResponse != null) {
                            if (!TextUtils.isEmpty(apiResponse.getData())) {
                                String pictureCodeUrl = apiResponse.getData();
                                showPictureCodeAlter(pictureCodeUrl);
                            }
                        }
                    }
                });
    }

    private void checkPictureCode(String verCode) {
        progressDialog.showNow();
        // Sends the mobile field, not a parameter, so the check is for whatever number was read on
        // the last send click.
        Client.getInstance().getApiService().checkPictureCode(mobile, verCode)
                .compose(RxjavaHelper.<ApiResponse<String>>observeOnMainThread())
                .compose(new NeverErrorTransformer<ApiResponse<String>>(error))
                .as(AutoDispose.<ApiResponse<String>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(ApiResponse<String> apiResponse) throws Exception {
                        progressDialog.dismiss();
                        // The dialog already exists here because this method is only reached from
                        // its commit button.
                        alertDialog.dismiss();
                        if (apiResponse != null) {
                            if (!TextUtils.isEmpty(apiResponse.getData())) {
                                // The returned data is appended directly after the literal with no
                                // separator added.
                                codeUrl = AppUtilHelper.getBaseUrl() + "oauth" + apiResponse.getData();
                                // Pairs codeUrl with this number so onViewClicked can skip the
                                // picture check on a resend to the same number.
                                codeMobile = mobile;
                                LogUtil.d(codeUrl);
                                // A passed check immediately triggers the SMS request.
                                sendSms();
                            }
                        }
                    }
                });
    }


    /**
     * The picture-code dialog and its views are created once and reused for every later picture
     * request on this screen.
     */
    private AlertDialog alertDialog;
    private ImageView iv_forget_picture_code;
    private EditText et_forget_picture_code;
    private View picture_view;

    private void showPictureCodeAlter(String pictureCodeUrl) {
        // Only the first call inflates the layout and wires the listeners; later calls just clear
        // the input and load the new image.
        if (picture_view == null) {
            picture_view = View.inflate(this, R.layout.view_picture_code_alert, null);
            iv_forget_picture_code = picture_view.findViewById(R.id.iv_forget_picture_code);
            ImageView iv_forget_picture_refresh = picture_view.findViewById(R.id.iv_forget_picture_refresh);
            et_forget_picture_code = picture_view.findViewById(R.id.et_forget_picture_code);
            Button btn_forget_picture_cancel = picture_view.findViewById(R.id.btn_forget_picture_cancel);
            Button btn_forget_picture_commit = picture_view.findViewById(R.id.btn_forget_picture_commit);

            iv_forget_picture_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fetches a fresh image for the current mobile; the response calls back into
                    // this method, which reuses the same dialog.
                    requestPictureCode(mobile);
                }
            });
            btn_forget_picture_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            btn_forget_picture_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String verCode = et_forget_picture_code.getText().toString().trim();
                    if (TextUtils.isEmpty(verCode)) {
                        ToastHelper.showToast(ForgetVerificationCodeActivity.this, "图形码不能为空", ToastHelper.LENGTH_SHORT);
                        return;
                    }
                    checkPictureCode(verCode);
                }
            });
        }
        // Clears the previous attempt so a stale code is not submitted against a new image.
        et_forget_picture_code.setText("");
        GlideUtils.justLoadUrlImage(this, pictureCodeUrl, iv_forget_picture_code);
        // Not cancelable, so only the cancel button or a passed check closes it.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this)
                    .setView(picture_view)
                    .setCancelable(false)
                    .create();
            // The window exists only after create(), so gravity is set here.
            alertDialog.getWindow().setGravity(Gravity.CENTER);
        }
        alertDialog.show();
    }

    /**
     * 校验短信验证码
     */
    private void verificationCode(String code) {
        progressDialog.showNow();
        // The literal scene name is sent with the number and code; a null response or null data
        // keeps the user on this screen.
        Client.getInstance().getApiService().verificationCode("forget_password", mobile, code)
                .compose(RxjavaHelper.<ApiResponse<UserTokenBean>>observeOnMainThread())
                .compose(new NeverErrorTransformer<ApiResponse<UserTokenBean>>(error))
                .as(AutoDispose.<ApiResponse<UserTokenBean>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<UserTokenBean>>() {
                    @Override
                    public void accept(ApiResponse<UserTokenBean> apiResponse) throws Exception {
                        progressDialog.dismiss();
                        if (apiResponse != null) {
                            if (apiResponse.getData() != null) {
                                String access_token = apiResponse.getData().getAccess_token();
                                Intent intent = new Intent(ForgetVerificationCodeActivity.this, ForgetNewPasswordActivity.class);
                                // ForgetNewPasswordActivity receives the token and number under
                                // these two extra keys.
                                intent.putExtra("access_token", access_token);
                                intent.putExtra("mobile", mobile);
                                startActivity(intent);
                            }
                        }
                    }
                });
    }

    /**
     * Empty until a picture check passes; sendSms sends it as its only argument.
     */
    private String codeUrl;
    private String codeMobile;// the mobile codeUrl was made for

    /**
     * Runs only after codeUrl has been set, either straight from checkPictureCode or on a resend
     * to the same number.
     */
    private void sendSms() {
        progressDialog.showNow();
        Client.getInstance().getApiService().forgetSendSms(codeUrl)
                .compose(RxjavaHelper.<ApiEmptyResponse>observeOnMainThread())
                .compose(new NeverErrorTransformer<ApiEmptyResponse>(error))
                .as(AutoDispose.<ApiEmptyResponse>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiEmptyResponse>() {
                    @Override
                    public void accept(ApiEmptyResponse apiEmptyResponse) throws Exception {
                        progressDialog.dismiss();
                        // The time must be saved before the timer starts, because
                        // startSmsCountDownTimer derives the remaining time from this stored
                        // value.
                        SharedPreferencesHelper.saveForgetSMSSendTime(new Date());
                        startSmsCountDownTimer();
                        ToastHelper.showToast(ForgetVerificationCodeActivity.this, "短信验证码已发送，请查收", ToastHelper.LENGTH_SHORT);
                    }
                });
    }


    private void startSmsCountDownTimer() {
        long smsSendTime = SharedPreferencesHelper.getForgetSMSSendTime();
        long presentTime = new Date().getTime();
        // Example: sent 45.8 s ago gives 45 after integer division, so leftSecond is 75 and the
        // timer runs 75000 ms; the truncation can add up to one second.
        long second = (presentTime - smsSendTime) / 1000;
        if (second < 120) {
            long leftSecond = 120 - second;
            // Without this, two timers could alternate writes to the same button.
            if (smsCountDownTimer != null) {
                smsCountDownTimer.cancel();
            }
            smsCountDownTimer = new CountDownTimer(leftSecond * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    btnForgetSend.setEnabled(false);
                    // l / 1000 truncates, so 74999 ms left shows as 74.
                    btnForgetSend.setText(l / 1000 + "s后重新发送");
                    btnForgetSend.setTextColor(getResources().getColor(R.color.textSecondary));
                }

                @Override
                public void onFinish() {
                    btnForgetSend.setEnabled(true);
                    btnForgetSend.setText("重新发送");
                    btnForgetSend.setTextColor(getResources().getColor(R.color.buttonColorBlue));
                }
            };
            smsCountDownTimer.start();
        } else {
            // Past the 120-second window the button is enabled at once with the initial label.
            btnForgetSend.setEnabled(true);
            btnForgetSend.setText("发送验证码");
            btnForgetSend.setTextColor(getResources().getColor(R.color.buttonColorBlue));
        }

    }


}
