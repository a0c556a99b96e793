/*
 * Reads the authorization screen's drawn QR code back into text with ZXing, then uses that text
 * twice at the cashier to clear a one-product cart through the authorization scanner. The first
 * use must empty the cart to ¥0.00. The second must raise the invalid-code alert and leave the
 * ¥1.80 price, which shows the code is accepted once. tearDown closes the till after each test.
 */
package com.galvirix.littlebee.supermarket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.module.scanner.SupermarketAuthorizeScannerActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketAuthorizeQRActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketCashierActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketMainActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the authorization QR code, which the cashier's authorization accepts once. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeQRTest {

    @After
    public void tearDown() {
        Till.close();
    }

    /** Clears the cart with the code, through the authorization scanner. */
    private static void clearWith(SupermarketCashierActivity cashier, String code) {
        cashier.findViewById(R.id.iv_clear_product).performClick();
        Till.run(0);
        // The request intent is peeked before the scanner is opened so it can be paired with the
        // scanner's result below; receiveResult needs that same intent to route the result back to
        // the cashier.
        Intent asked = shadowOf(cashier).peekNextStartedActivityForResult().intent;
        SupermarketAuthorizeScannerActivity scanner = Till.next(cashier, SupermarketAuthorizeScannerActivity.class);
        Till.scan(code);
        shadowOf(cashier).receiveResult(asked, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
    }

    @Test
    public void theDrawnCodeAuthorizesTheCashierOnce() throws Exception {
        SupermarketMainActivity menu = Till.menu();
        SupermarketAuthorizeQRActivity qr = Till.open(menu, R.id.rl_supermarket_authorize, SupermarketAuthorizeQRActivity.class);
        ImageView image = qr.findViewById(R.id.iv_authorize_code);
        // Waits until the image has a drawable before reading it; casting and reading a null
        // drawable would throw.
        TestServer.idleUntil(() -> image.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Fills pixels row by row with a stride equal to the width, the ARGB layout that
        // RGBLuminanceSource expects; decode throws if it finds no code, which fails the test.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String code = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();

        SupermarketCashierActivity cashier = Till.open(menu, R.id.rl_supermarket_cashier, SupermarketCashierActivity.class);
        Till.type(cashier, "6901234567890");
        clearWith(cashier, code);
        TestServer.idleUntil(() -> "¥0.00".equals(Till.text(cashier, R.id.tv_price)));

        Till.type(cashier, "6901234567890");
        // Counts alerts before the second use so that the wait below ends only when a new alert
        // appears, not on one already shown.
        int before = Till.alerts().size();
        clearWith(cashier, code);
        TestServer.idleUntil(() -> Till.alerts().size() > before);
        assertEquals("授权码无效", ((TextView) Till.alert().findViewById(android.R.id.message)).getText().toString());
        // The refused code leaves the product in the cart, so the price is still that of the one
        // ¥1.80 item.
        assertEquals("¥1.80", Till.text(cashier, R.id.tv_price));
    }
}
