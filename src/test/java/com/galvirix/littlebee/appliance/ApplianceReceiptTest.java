/*
 * Drives the receipts screen through Robolectric against the shared TestServer, with a fresh
 * sign-in before each test. The test opens receipts from the appliance menu, sets the date range
 * through pick, searches, and reads the count, the total and the rows. It then follows one unpaid
 * order into its detail screen. The detail's status is checked twice, once before the bill is paid
 * through the API client and once after, so those steps must stay in that order.
 */
package com.galvirix.littlebee.appliance;

import static com.galvirix.littlebee.appliance.Steps.row;
import static com.galvirix.littlebee.appliance.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.module.appliances.ApplianceInfoActivity;
import com.galvirix.littlebee.module.appliances.ApplianceReceiptActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 17, receipts: the store's orders between two dates, count and total -> an order's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ApplianceReceiptTest {

    @Before
    public void setUp() throws Exception {
        Steps.signIn();
    }

    /**
     * Opens a date field's picker, sets the date and confirms it. The month argument is one-based
     * here, unlike the dialog's.
     */
    private static void pick(ApplianceReceiptActivity receipts, int field, int year, int month, int day) {
        shadowOf(Looper.getMainLooper()).idle();// ButterKnife takes one click per frame
        receipts.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so a month of 6 becomes 5 here.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again lets the field's new text and any toast post before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ordersBetweenTwoDatesThenAnOpenOnesItemsAndItsState() throws Exception {
        ApplianceReceiptActivity receipts = Steps.fromMenu(R.id.rl_appliance_receipt, ApplianceReceiptActivity.class);
        // Wait for the first load to finish; idleUntil keeps idling the looper until the count
        // text matches.
        TestServer.idleUntil(() -> text(receipts, R.id.tv_appliance_number).equals("单数:0笔"));// none today

        pick(receipts, R.id.tv_appliance_start_time, 2024, 6, 1);
        // An end earlier than the start is refused with the toast checked on the next line.
        pick(receipts, R.id.tv_appliance_end_time, 2024, 5, 31);
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        pick(receipts, R.id.tv_appliance_end_time, 2024, 6, 2);
        // The field shows the month and the day without zero padding.
        assertEquals("2024-6-2", text(receipts, R.id.tv_appliance_end_time));
        receipts.findViewById(R.id.tv_appliance_search).performClick();
        // Wait for the search result: three orders fall in the chosen range.
        TestServer.idleUntil(() -> text(receipts, R.id.tv_appliance_number).equals("单数:3笔"));
        assertEquals("合计:2199.00", text(receipts, R.id.tv_appliance_summation));// the paid one
        assertEquals("DQ289900003", text(row(receipts, 0), R.id.tv_receipt_number));
        assertEquals("交易成功", text(row(receipts, 0), R.id.tv_receipt_status));
        assertEquals("微信支付", text(row(receipts, 0), R.id.tv_receipt_pay));
        assertEquals("2024-06-01 15:05", text(row(receipts, 1), R.id.tv_receipt_time));

        // Tapping a row starts the detail screen; Steps.next checks the started intent's class
        // before building it.
        row(receipts, 1).itemView.performClick();
        ApplianceInfoActivity info = Steps.next(receipts, ApplianceInfoActivity.class);
        assertEquals("DQ289900002", text(info, R.id.tv_appliance_number));
        assertEquals("待支付", text(info, R.id.tv_appliance_status));
        assertEquals("¥4497.00", text(info, R.id.tv_appliance_price));
        assertEquals("延保服务", text(row(info, 1), R.id.tv_product_name));
        assertEquals("×2", text(row(info, 1), R.id.tv_product_number));
        // This bar is shown for the unpaid order.
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_appliance_down).getVisibility());

        // Checking before any payment turns the status into the failure text. Paying through
        // payElsewhere and checking again moves it to success, so the pay step has to sit between
        // the two checks.
        info.findViewById(R.id.tv_appliance_check).performClick();
        TestServer.idleUntil(() -> text(info, R.id.tv_appliance_status).equals("支付失败"));
        Steps.payElsewhere("DQ289900002", "914567890123456789");
        info.findViewById(R.id.tv_appliance_check).performClick();
        TestServer.idleUntil(() -> text(info, R.id.tv_appliance_status).equals("支付成功"));
    }
}
