/*
 * Scans a cashier authorisation code and returns it to the caller under the authorizeCode extra
 * with RESULT_OK, closing right after the code arrives. hideProgress reopens the camera so
 * scanning can continue.
 */
package com.galvirix.littlebee.module.scanner;

import android.content.Intent;
import android.os.Bundle;

import com.galvirix.littlebee.base.BaseScannerActivity;

public class SupermarketAuthorizeScannerActivity extends BaseScannerActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("收银授权");
    }


    @Override
    public void getScannerCode(String code) {
        super.getScannerCode(code);
        Intent intent = new Intent();
        intent.putExtra("authorizeCode", code);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        openCamera();
    }


}
