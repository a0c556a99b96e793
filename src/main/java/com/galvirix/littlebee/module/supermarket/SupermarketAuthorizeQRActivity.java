/*
 * Shows an authorization QR code. On create it binds the views, sets the title and subscribes to
 * the error subject, then asks the API service for an authorization string. A successful response
 * goes to setAuthorizeQR, which draws the string as a bitmap or, when the string is empty, shows
 * the empty and error views. A failure passed through nowError dismisses the progress dialog and
 * shows those same views. Tapping the empty area calls initData again to retry, and the back
 * button finishes the activity.
 */
package com.galvirix.littlebee.module.supermarket;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.NewApiResponse;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.CreateAuthorizeRequestBody;
import com.galvirix.littlebee.util.ZXingUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public class SupermarketAuthorizeQRActivity extends BaseActivity {

    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_authorize_code)
    ImageView ivAuthorizeCode;
    @BindView(R.id.ll_content_error)
    LinearLayout llContentError;
    @BindView(R.id.rl_content_empty)
    RelativeLayout rlContentEmpty;

    /**
     * Carries request failures to the UI. A PublishSubject does not replay, so only subscribers
     * attached before an error is emitted ever see it.
     */
    public PublishSubject<Throwable> nowError = PublishSubject.create();// 错误信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_authorize_qr);
        ButterKnife.bind(this);

        tvTitle.setText("收银授权");

        // Both subscriptions are made before initData runs so that a failure from the first
        // request is not missed. Delivery is moved to the main thread because the handlers touch
        // views, and AutoDispose ends each subscription at ON_DESTROY.
        nowError.compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(error);

        nowError.compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The progress dialog shown by initData is closed here on failure, as it
                        // is in the success path.
                        progressDialog.dismiss();
                        rlContentEmpty.setVisibility(View.VISIBLE);
                        llContentError.setVisibility(View.VISIBLE);
                    }
                });
        initData();
    }

    @OnClick({R.id.button_back, R.id.rl_content_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.rl_content_empty:
                // This is the retry path: each tap shows the progress dialog again and sends a
                // fresh request.
                initData();
                break;
        }
    }

    private void initData() {
        progressDialog.showNow();
        CreateAuthorizeRequestBody body = new CreateAuthorizeRequestBody();
        // The request body is sent with no fields set here. The transformer is built with
        // nowError, the subject whose subscribers show the error views. The subscription is
        // disposed at ON_DESTROY so the callback cannot touch views after the activity is
        // destroyed.
        Client.getInstance().getApiService().supermarketCreateAuthorize(body)
                .compose(RxjavaHelper.<NewApiResponse<String>>observeOnMainThread())
                .compose(new NeverErrorTransformer<NewApiResponse<String>>(nowError))
                .as(AutoDispose.<NewApiResponse<String>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<NewApiResponse<String>>() {
                    @Override
                    public void accept(NewApiResponse<String> stringNewApiResponse) throws Exception {
                        progressDialog.dismiss();
                        // The data may be null or empty, and setAuthorizeQR treats both as the
                        // empty state.
                        setAuthorizeQR(stringNewApiResponse.getData());
                    }
                });
    }

    private void setAuthorizeQR(String qr) {
        // TextUtils.isEmpty is true for null and for an empty string, so either value falls to the
        // else branch and no bitmap is built.
        if (!TextUtils.isEmpty(qr)) {
            rlContentEmpty.setVisibility(View.GONE);
            llContentError.setVisibility(View.GONE);
            // Encodes the string as a 300 by 300 bitmap, replacing any image the view already
            // shows.
            Bitmap qrImage = ZXingUtils.createQRImage(qr, 300, 300);
            ivAuthorizeCode.setImageBitmap(qrImage);
        } else {
            rlContentEmpty.setVisibility(View.VISIBLE);
            llContentError.setVisibility(View.VISIBLE);
        }

    }

}
