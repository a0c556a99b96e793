/*
 * Robolectric tests of the appliance cashier flow. setUp signs in through Steps and grants camera
 * permission. cashierWithBills opens the cashier from the menu and waits for the expected number
 * of open bills. scan runs the scanner activity with a code passed to OldCameraScanner, waits for
 * it to finish with RESULT_OK and returns the AppliancePayActivity it started. The tests cover a
 * paid result, a failed one with its check button, a bill paid before the scan, and loading a
 * second page.
 */
package com.galvirix.littlebee.appliance;

import static com.galvirix.littlebee.appliance.Steps.row;
import static com.galvirix.littlebee.appliance.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.module.appliances.ApplianceCashierActivity;
import com.galvirix.littlebee.module.appliances.AppliancePayActivity;
import com.galvirix.littlebee.module.scanner.AppliancePayScannerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.simonlee.xcodescanner.core.OldCameraScanner;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 17, cashier: open bills -> scan the customer's code -> pay result, from the appliance menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ApplianceCashierTest {

    @Before
    public void setUp() throws Exception {
        Steps.signIn();
        // Granted before any scanner starts, so no permission request interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static ApplianceCashierActivity cashierWithBills(int count) throws Exception {
        ApplianceCashierActivity cashier = Steps.fromMenu(R.id.rl_appliance_cashier, ApplianceCashierActivity.class);
        RecyclerView list = cashier.findViewById(R.id.xrv_content);
        // Bills load asynchronously, so waiting for the row count also waits for the first page.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == count);
        return cashier;
    }

    /** The scanner started for the bill, the code held before its camera: the result screen it opens. */
    private static AppliancePayActivity scan(Intent scannerIntent, String code) throws Exception {
        AppliancePayScannerActivity scanner = Robolectric.buildActivity(AppliancePayScannerActivity.class, scannerIntent).setup().get();
        // Retried on each idle round until showCode reports true.
        TestServer.idleUntil(() -> OldCameraScanner.showCode(code));
        // Advances the main looper 500 ms, so posts delayed up to that long run before the finish
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestServer.idleUntil(scanner::isFinishing);
        // The scanner must report RESULT_OK to its caller; Steps.next then picks up the result
        // screen it started.
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        return Steps.next(scanner, AppliancePayActivity.class);
    }

    @Test
    public void scanPaysTheBillAndItLeavesTheOpenList() throws Exception {
        ApplianceCashierActivity cashier = cashierWithBills(2);
        assertEquals("DQ289900001", text(row(cashier, 0), R.id.tv_invoice_no));
        assertEquals("¥3299.00", text(row(cashier, 0), R.id.tv_balance));
        assertEquals("DQ289900002", text(row(cashier, 1), R.id.tv_invoice_no));

        row(cashier, 0).itemView.performClick();
        // Tapping a row starts the scanner for a result, carrying the bill number as "InvoiceNo".
        Intent scannerIntent = shadowOf(cashier).getNextStartedActivityForResult().intent;
        assertEquals("DQ289900001", scannerIntent.getStringExtra("InvoiceNo"));
        AppliancePayActivity result = scan(scannerIntent, "134567890123456700");
        assertEquals("收款成功", text(result, R.id.tv_pay_status));
        assertEquals("¥3299.00", text(result, R.id.tv_pay_price));
        // The check button stays hidden after a successful payment.
        assertEquals(View.GONE, result.findViewById(R.id.tv_appliance_check).getVisibility());
        ImageView icon = result.findViewById(R.id.iv_pay_icon);
        // The icon must be the one created from ic_weixin.
        assertEquals(R.drawable.ic_weixin, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Passing the scanner's result back makes the cashier reload; the paid bill drops out, so
        // two rows become one.
        shadowOf(cashier).receiveResult(scannerIntent, Activity.RESULT_OK, null);
        RecyclerView list = cashier.findViewById(R.id.xrv_content);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("DQ289900002", text(row(cashier, 0), R.id.tv_invoice_no));
    }

    @Test
    public void unknownCodeFailsWithItsReasonAndCheckAsksTheState() throws Exception {
        ApplianceCashierActivity cashier = cashierWithBills(2);
        row(cashier, 1).itemView.performClick();
        AppliancePayActivity result = scan(shadowOf(cashier).getNextStartedActivityForResult().intent, "880000000000000001");
        assertEquals("收款失败", text(result, R.id.tv_pay_status));
        // A failed payment shows the server's reason in an AlertDialog.
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("付款码无效，请重新扫码", shadowOf(reason).getMessage().toString());

        result.findViewById(R.id.tv_appliance_check).performClick();
        // Waits for the check's progress dialog to close; the bill is still unpaid, so the status
        // stays failed.
        TestServer.idleUntil(() -> !result.progressDialog.isShowing());
        assertEquals("收款失败", text(result, R.id.tv_pay_status));
        // the customer paid at another till: the check now finds the bill paid
        assertEquals("SUCCESS", Steps.payElsewhere("DQ289900002", "284567890123456789"));
        // The second check runs after the payment elsewhere, so the status turns to success.
        result.findViewById(R.id.tv_appliance_check).performClick();
        TestServer.idleUntil(() -> "收款成功".equals(text(result, R.id.tv_pay_status)));
    }

    @Test
    public void aBillPaidMeanwhileOpensTheResultWithTheServersMessage() throws Exception {
        ApplianceCashierActivity cashier = cashierWithBills(2);
        row(cashier, 0).itemView.performClick();
        // Paying the bill before the scan makes the server refuse the scanned code, and the result
        // screen shows failure.
        Steps.payElsewhere("DQ289900001", "624567890123456789");
        AppliancePayActivity result = scan(shadowOf(cashier).getNextStartedActivityForResult().intent, "134567890123456700");
        assertEquals("收款失败", text(result, R.id.tv_pay_status));
        // Searches every shown dialog rather than only the latest one.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && "账单已支付".equals(shadowOf((AlertDialog) d).getMessage().toString())));
    }

    @Test
    @Config(qualifiers = "w360dp-h400dp")// ten rows don't fit
    public void theNextPageLoadsAtTheEndOfTheList() throws Exception {
        // Adds ten copies of the first bill to the server's data, which gives the list more than
        // one page.
        JsonArray bills = TestServer.get().db.getAsJsonObject("appliance").getAsJsonArray("bills");
        for (int i = 10; i < 20; i++) {
            JsonObject bill = bills.get(0).deepCopy().getAsJsonObject();
            // "DQ2899000" + i turns i = 10 into "DQ289900010" and i = 19 into "DQ289900019".
            bill.addProperty("billno", "DQ2899000" + i);
            bills.add(bill);
        }
        // The first page holds ten rows.
        ApplianceCashierActivity cashier = cashierWithBills(10);
        RecyclerView list = cashier.findViewById(R.id.xrv_content);
        // Scrolling to the last row loads the next page. The two original bills plus ten copies
        // make twelve, so the count grows from 10 to 12.
        list.smoothScrollToPosition(9);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 12);
        list.smoothScrollToPosition(11);
        // Lets the smooth scroll finish, so row 11 is laid out and bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Row 11 is the last copy added, the one with i = 19.
        assertEquals("DQ289900019", text(row(cashier, 11), R.id.tv_invoice_no));
    }
}
