/*
 * Base screen that reports failures through the shared error subject. Any code can push a
 * Throwable into it, and onCreate handles each one on the main thread until ON_DESTROY. The
 * handler dismisses the progress dialog and works out a message, data and code from the error
 * type. It then branches: 44444 logs the user out on the server and locally, 60000 with a "data"
 * object shows the forced-update download dialog, and 30009 posts an SMS-validation event. Every
 * other case ends in an alert showing the message. onDestroy cancels the dialog and sets it to
 * null, which is why the async callbacks check it for null.
 */
package com.galvirix.littlebee.base;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.galvirix.littlebee.core.widget.ProgressDialog;
import com.galvirix.littlebee.model.CheckVersionBean;
import com.galvirix.littlebee.model.EventBusBean;
import com.galvirix.littlebee.service.ApiEmptyResponse;
import com.galvirix.littlebee.service.ApiException;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.util.DownloadApkHelper;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.galvirix.littlebee.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    public ProgressDialog progressDialog;

    /**
     * Subclasses call error.onNext(e). A PublishSubject delivers only to current subscribers, so
     * errors pushed before onCreate subscribes are dropped.
     */
    public PublishSubject<Throwable> error = PublishSubject.create();

    /**
     * Runs when the user confirms the error alert. It is empty here, so subclasses override it to
     * reset their own loading state.
     */
    public void hideProgress() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        progressDialog = new ProgressDialog(this);
        // Dialogs must be touched on the main thread, which is why delivery is moved there.
        // AutoDispose ends the subscription at ON_DESTROY, so the handler never runs for a
        // destroyed screen.
        error.compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        progressDialog.dismiss();

                        // With these defaults, code stays 0 and no special branch fires unless an
                        // ApiException supplies a code.
                        String msg = "unknown error";
                        String data = "";
                        int code = 0;
                        // Only ApiException sets data and code. For example, a RuntimeException
                        // with message "x" falls to the last branch and shows "x" with code 0.
                        if (e instanceof IOException) {
                            msg = "网络已断开，请检查网络设置";
                        } else if (e instanceof HttpException) {
                            msg = ((HttpException) e).response().message();
                        } else if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            msg = apiException.getMsg();
                            data = apiException.getErrorData();
                            code = apiException.getCode();
                        } else if (!TextUtils.isEmpty(e.getMessage())) {
                            msg = e.getMessage();
                        }
                        if (code == 44444) {// Token过期
                            Log.i("MyTest", "---刷新token失效，重新登录---");
                            // The dialog was dismissed above, so it is shown again while the
                            // logout request runs.
                            progressDialog.showNow();
                            String username = SharedPreferencesHelper.getUserHistoryMobile();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("mobile", username);
                            // The logout call is asynchronous. Local login state is cleared
                            // through userOut whether it responds or fails, but the toast appears
                            // only on a response. Retrofit calls onResponse even for HTTP error
                            // statuses.
                            Client.getInstance().getApiService().userAutoOut(map)
                                    .enqueue(new Callback<ApiEmptyResponse>() {
                                        @Override
                                        public void onResponse(Call<ApiEmptyResponse> call, Response<ApiEmptyResponse> response) {
                                            SharedPreferencesHelper.userOut(BaseActivity.this);
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                            ToastHelper.showToast(BaseActivity.this, "认证失效，请重新登录", ToastHelper.LENGTH_SHORT);
                                        }

                                        @Override
                                        public void onFailure(Call<ApiEmptyResponse> call, Throwable t) {
                                            SharedPreferencesHelper.userOut(BaseActivity.this);
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    });
                            // Returning here skips the generic alert at the end.
                            return;
                        }
                        if (code == 60000) {// 强制更新
                            Log.i("MyTest", "---强制更新---");
                            Log.i("MyTest", "---errorData---" + data);

                            // The error data must be JSON text for an object, because
                            // getAsJsonObject throws for any other element.
                            JsonElement jsonElement = new JsonParser().parse(data);
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            // without "data" the message is shown in the dialog below
                            if (jsonObject.has("data")) {
                                JsonObject dataJson = jsonObject.get("data").getAsJsonObject();
                                Gson gson = new Gson();
                                CheckVersionBean checkVersionBean = gson.fromJson(dataJson,CheckVersionBean.class);

                                if(checkVersionBean == null) return;

                                // The update download dialog takes the place of the generic alert
                                // for this error.
                                DownloadApkHelper downloadApk = new DownloadApkHelper(BaseActivity.this, checkVersionBean, true);
                                downloadApk.showDownLoadAlertDialog();
                                return;
                            }
                        } else if (code == 30009) {// 短信验证
                            Log.i("MyTest", "---短信验证---");
                            // Only an event with a null payload is posted. EventBus subscribers
                            // handle the SMS check, and no alert is shown.
                            EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_SMS_VALIDATION, null));
                            return;
                        }
                        // Reached for every other code, and for 60000 when there is no "data"
                        // object.
                        new AlertDialog.Builder(BaseActivity.this).setTitle("提示").setMessage(msg).setPositiveButton("确定", (dialog, which) -> {
                            hideProgress();
                            dialog.dismiss();
                        }).show();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Setting the field to null makes the logout callbacks, which may arrive after
        // destruction, skip their dismiss calls.
        if(progressDialog != null){
            progressDialog.cancel();
            progressDialog = null;
        }

        super.onDestroy();
    }
}
