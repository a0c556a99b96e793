package com.galvirix.littlebee.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.module.scanner.SupermarketPayScannerActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketCashierActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketOtherPayActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketPayStatusActivity;
import com.galvirix.littlebee.util.ProductHelper;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: paying the cashier's order by the customer's pay code, and by other pay with the rest by code. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @After
    public void tearDown() {
        Till.close();
    }
    /**
     * Kept after setUp so a test can still read the cashier's total once the paid cart has been
     * cleared.
     */
    private SupermarketCashierActivity cashier;
    /**
     * The scanner opened by settlement; every test starts from it, with the order total already
     * checked.
     */
    private SupermarketPayScannerActivity payScanner;

    /** An order of 矿泉水 1.80 + 方便面 12.50, settled at the cashier. */
    @Before
    public void setUp() throws Exception {
        cashier = Till.open(Till.menu(), R.id.rl_supermarket_cashier, SupermarketCashierActivity.class);
        // Till.type waits for each lookup's answer dialog, so the second barcode is never typed
        // over a pending search; 1.80 + 12.50 gives the 14.30 checked below.
        Till.type(cashier, "6901234567890");
        Till.type(cashier, "6902345678901");
        cashier.findViewById(R.id.tv_settlement).performClick();
        // Settlement goes through the server, so the next screen starts only after the looper has
        // handled that answer; Till.next would read a null intent if called sooner.
        TestServer.idleUntil(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        payScanner = Till.next(cashier, SupermarketPayScannerActivity.class);
        assertEquals("¥14.30", Till.text(payScanner, R.id.tv_all_price));
    }

    /**
     * Waits in two steps: first for the paying screen to start the status screen, then for that
     * screen's status text, which counts as ready only once it is non-empty.
     */
    private static SupermarketPayStatusActivity status(android.app.Activity from) throws Exception {
        TestServer.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        SupermarketPayStatusActivity status = Till.next(from, SupermarketPayStatusActivity.class);
        TestServer.idleUntil(() -> !Till.text(status, R.id.tv_pay_status).isEmpty());
        return status;
    }

    /**
     * Reads through the Robolectric shadow which drawable resource the icon was made from, so
     * tests compare resource ids rather than images.
     */
    private static int icon(android.app.Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.iv_pay_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void payCodeChargesTheOrderAndSuccessClearsTheCart() throws Exception {
        // Till.scan lets the camera open for 300 ms, shows the code, then runs 600 ms so the 100
        // ms preview frames get it decoded.
        Till.scan("134567890123456789");
        SupermarketPayStatusActivity status = status(payScanner);
        assertEquals("收款成功", Till.text(status, R.id.tv_pay_status));
        assertEquals("¥14.30", Till.text(status, R.id.tv_pay_price));
        // This code is expected to be taken as the kind drawn with ic_weixin; the last test's code
        // expects ic_alipay.
        assertEquals(R.drawable.ic_weixin, icon(status));
        Till.run(3100);// closes itself after 3 s
        assertTrue(status.isFinishing());
        // Success empties the stored cart, and the cashier, still open under the status screen,
        // shows a zero total.
        assertTrue(ProductHelper.queryProductById().isEmpty());
        assertEquals("¥0.00", Till.text(cashier, R.id.tv_price));
    }

    @Test
    public void refusedPayCodeOpensTheFailedStatusWithTheBalance() throws Exception {
        // A code the server refuses: the status still shows the whole order, since nothing was
        // paid, and the check action becomes visible.
        Till.scan("771234567890123456");
        SupermarketPayStatusActivity status = status(payScanner);
        assertEquals("收款失败", Till.text(status, R.id.tv_pay_status));
        assertEquals("¥14.30", Till.text(status, R.id.tv_pay_price));
        assertEquals(View.VISIBLE, status.findViewById(R.id.tv_pay_check).getVisibility());
    }

    @Test
    public void cashWithChangeVoucherAndCouponCoverTheOrder() throws Exception {
        // Other pay opens on a plain click with no server answer, so Till.next can be called at
        // once.
        payScanner.findViewById(R.id.tv_other_pay).performClick();
        SupermarketOtherPayActivity other = Till.next(payScanner, SupermarketOtherPayActivity.class);
        ((EditText) other.findViewById(R.id.et_pay_gift)).setText("3");
        ((EditText) other.findViewById(R.id.et_pay_coupons)).setText("1.3");
        EditText cash = other.findViewById(R.id.et_pay_cash);
        cash.setText("20");
        // IME_ACTION_GO on the cash field submits the entry, as the keyboard's go key would.
        cash.onEditorAction(EditorInfo.IME_ACTION_GO);
        SupermarketPayStatusActivity status = status(other);
        assertEquals("收款成功", Till.text(status, R.id.tv_pay_status));
        assertEquals(R.drawable.ic_pay_success, icon(status));
        assertEquals("¥10.00", Till.text(status, R.id.tv_pay_change));// 20 - (14.30 - 3 - 1.30)
        // Going back from the status screen is expected to close the other-pay screen too, with
        // the cart already emptied.
        status.findViewById(R.id.tv_pay_back).performClick();
        assertTrue(other.isFinishing());
        assertTrue(ProductHelper.queryProductById().isEmpty());
    }

    @Test
    public void partOtherPayThenTheRestByPayCode() throws Exception {
        payScanner.findViewById(R.id.tv_other_pay).performClick();
        SupermarketOtherPayActivity other = Till.next(payScanner, SupermarketOtherPayActivity.class);
        ((EditText) other.findViewById(R.id.et_pay_cash)).setText("10");
        other.findViewById(R.id.ll_pay_scanner).performClick();
        TestServer.idleUntil(() -> shadowOf(other).peekNextStartedActivity() != null);
        SupermarketPayScannerActivity rest = Till.next(other, SupermarketPayScannerActivity.class);
        assertEquals("¥4.30", Till.text(rest, R.id.tv_all_price));
        assertEquals("¥4.30", Till.text(rest, R.id.tv_pay_price));
        // The rest is paid by a code expected to be taken as the kind drawn with ic_alipay.
        Till.scan("284567890123456789");
        SupermarketPayStatusActivity status = status(rest);
        assertEquals("收款成功", Till.text(status, R.id.tv_pay_status));
        assertEquals(R.drawable.ic_alipay, icon(status));
    }
}
