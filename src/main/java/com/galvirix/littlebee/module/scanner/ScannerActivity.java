/*
 * Returns a scanned code to the caller as the SCAN_RESULT extra with RESULT_OK and closes, without
 * contacting the server.
 */
package com.galvirix.littlebee.module.scanner;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galvirix.littlebee.base.BaseScannerActivity;

public class ScannerActivity extends BaseScannerActivity {

    /**
     * The extra key under which the scanned code is placed in the result Intent.
     */
    public static final String SCAN_RESULT = "SCAN_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void getScannerCode(String code) {
        super.getScannerCode(code);
        Log.i("MyTest","---code---" + code);
        Intent intent = new Intent();
        intent.putExtra(SCAN_RESULT, code);
        setResult(RESULT_OK, intent);
        finish();
    }

}
