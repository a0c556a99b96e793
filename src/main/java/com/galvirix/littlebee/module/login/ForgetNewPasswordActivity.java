/*
 * Lets a user set a new password once an access token and mobile number have been passed in the
 * launching Intent. onCreate copies those extras into fields. The commit click checks the two
 * inputs in a fixed order, showing one toast and stopping at the first failure. Only input that
 * passes every check reaches resetPassword. That method encrypts the password with a key derived
 * from the mobile number, sends it with the token, and on success opens LoginActivity.
 */
package com.galvirix.littlebee.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.galvirix.littlebee.service.ApiEmptyResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.util.AesUtils;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.LogUtil;
import com.galvirix.littlebee.util.ToastHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ForgetNewPasswordActivity extends BaseActivity {

    @BindView(R.id.button_back)
    ImageView  buttonBack;
    @BindView(R.id.tv_title)
    TextView   tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.et_forget_new_password)
    EditText   etForgetNewPassword;
    @BindView(R.id.et_forget_confirm_password)
    EditText   etForgetConfirmPassword;
    @BindView(R.id.btn_forget_commit)
    Button     btnForgetCommit;

    /**
     * Both fields are filled once in onCreate from the extras "access_token" and "mobile" and read
     * later by resetPassword; a missing extra leaves the field null.
     */
    private String access_token;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_new_password);
        // Must follow setContentView, because binding looks the views up under the window's decor
        // view; before it the required lookups would fail, and tvTitle below would still be null.
        ButterKnife.bind(this);
        access_token = getIntent().getStringExtra("access_token");
        mobile = getIntent().getStringExtra("mobile");
        tvTitle.setText("重置密码");
    }

    @OnClick({R.id.button_back, R.id.btn_forget_commit})
    public void onViewClicked(View view) {
        // Only the back and commit buttons reach here, through the IDs listed in @OnClick.
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.btn_forget_commit:
                AppUtilHelper.hideKeyboard(etForgetNewPassword);
                AppUtilHelper.hideKeyboard(etForgetConfirmPassword);
                // Both inputs are trimmed, so leading or trailing spaces neither count toward the
                // length nor make the two fields differ.
                String newPassword = etForgetNewPassword.getText().toString().trim();
                if (TextUtils.isEmpty(newPassword)) {
                    ToastHelper.showToast(this, "新密码不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                String confirmNewPassword = etForgetConfirmPassword.getText().toString().trim();
                if (TextUtils.isEmpty(confirmNewPassword)) {
                    ToastHelper.showToast(this, "确认新密码不能为空", Toast.LENGTH_SHORT);
                    return;
                }

                // Checks run in the order empty, match, minimum length, maximum length, character
                // mix; e.g. "abc" typed twice passes the match and stops at the 6-character
                // minimum.
                if (!newPassword.equals(confirmNewPassword)) {
                    ToastHelper.showToast(this, "新密码与确认新密码不相同，请重新确认", Toast.LENGTH_SHORT);
                    return;
                }
                if (newPassword.length() < 6) {
                    ToastHelper.showToast(this, "密码最小长度为6位", Toast.LENGTH_SHORT);
                    return;
                }
                if (newPassword.length() > 30) {
                    ToastHelper.showToast(this, "密码最大长度为30位", Toast.LENGTH_SHORT);
                    return;
                }

                // Requires 6 to 30 ASCII letters or digits with at least one of each, since the
                // lookaheads reject all-digit and all-letter input: "abc123" passes, "123456" and
                // "abcdef" fail, and "abc12!" fails on the symbol. Length was already checked
                // above, so only mix and symbol failures reach this toast.
                if(!newPassword.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,30}$") ){
                    ToastHelper.showToast(this, "密码必须由数字和字母组成", Toast.LENGTH_SHORT);
                    return;
                }
                resetPassword(newPassword);
                break;
        }
    }

    private void resetPassword(String newPassword) {
        progressDialog.showNow();
        // A null access_token concatenates as "Bearer null"; trim strips only the outer
        // whitespace, so an empty token yields "Bearer".
        String token = ("Bearer " + access_token).trim();
        LogUtil.d("mobile:" + mobile);
        try {
            // The AES key is derived from mobile, so the encrypted value depends on the number
            // read in onCreate.
            newPassword = AesUtils.encode(newPassword, AesUtils.getMiddleKey(mobile));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> maps = new HashMap<>();
        maps.put("newPassword", newPassword);
        maps.put("isEncryp", "1");//是否加密，1:密文
        // observeOnMainThread runs the callback on the UI thread, which dismissing the dialog,
        // showing the toast and starting LoginActivity need. Errors go through
        // NeverErrorTransformer with the inherited error handler, so subscribe supplies only a
        // success Consumer. AutoDispose drops the subscription at ON_DESTROY, so a late response
        // never reaches a destroyed activity.
        Client.getInstance().getApiService().forgetPassword(token, maps)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
                ))
                .subscribe(new Consumer<ApiEmptyResponse>() {
                    @Override
                    public void accept(ApiEmptyResponse o) throws Exception {
                        progressDialog.dismiss();
                        ToastHelper.showToast(ForgetNewPasswordActivity.this, "密码重置成功", Toast.LENGTH_SHORT);
                        startActivity(new Intent(ForgetNewPasswordActivity.this, LoginActivity.class));
                    }
                });

    }
}
