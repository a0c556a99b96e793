package com.galvirix.littlebee.module.supermarket;

import com.galvirix.littlebee.model.SupermarketProductBean;
import com.galvirix.littlebee.service.NewApiResponse;

import java.util.List;

/**
 * 商品码手动输入 for the quick-product config: looks up a typed product code the way
 * SupermarketProductConfigScannerActivity looks up a scanned one, and the product dialog adds it to
 * the config list. The screen stays open for the next code.
 */
public class SupermarketConfigScannerInputActivity extends SupermarketScannerInputActivity {

    @Override
    void showProduct(NewApiResponse<List<SupermarketProductBean>> response) {
        productAlertDialog.showConfigProductAlert(response);
    }
}
