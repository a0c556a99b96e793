/*
 * Scans a login code, checks it with the server, and on success opens ScannerLoginConfirmActivity
 * with the returned scope and the code. The confirm screen is started with request 1001. When it
 * returns RESULT_OK, dealActivityResult closes this scanner; otherwise the user stays here to scan
 * again.
 */
package com.galvirix.littlebee.module.scanner;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.galvirix.littlebee.base.BaseScannerActivity;
import com.galvirix.littlebee.module.login.ScannerLoginConfirmActivity;
import com.galvirix.littlebee.service.ApiResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

public class LoginScannerActivity extends BaseScannerActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("扫码登录");
    }

    @Override
    public void getScannerCode(String code) {
        super.getScannerCode(code);
        checkScannerCode(code);
    }

    @Override
    public void dealActivityResult(int requestCode, int resultCode, Intent data) {
        super.dealActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled confirmation, leaves the scanner open. The camera
        // was already reopened in the success callback.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        openCamera();
    }


    private void checkScannerCode(final String scannerCode) {
        progressDialog.showNow();
        // Failures are passed to the inherited error consumer through NeverErrorTransformer. This
        // class adds no error handling or navigation of its own.
        Client.getInstance().getApiService().checkScannerCode(scannerCode).compose(RxjavaHelper.observeOnMainThread()).compose(new NeverErrorTransformer<ApiResponse<String>>(error)).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<String>>() {
                    @Override public void accept(ApiResponse<String> stringApiResponse) throws Exception {
                        progressDialog.dismiss();
                        // The camera is reopened before the confirm screen launches, so the
                        // scanner is ready if the user comes back without confirming.
                        openCamera();
                        String scope = stringApiResponse.getData();
                        Intent intent = new Intent(LoginScannerActivity.this, ScannerLoginConfirmActivity.class);
                        intent.putExtra("scope", scope);
                        intent.putExtra("code", scannerCode);
                        startActivityForResult(intent, 1001);
                    }
                });
    }

}
