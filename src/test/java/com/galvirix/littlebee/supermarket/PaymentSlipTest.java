/*
 * Checks the payment slip flow end to end against TestServer. The list first shows its empty row,
 * then a slip is added with two filled modes and today's date. The new slip appears at the top of
 * the list, and its detail screen repeats the total, the date and the filled modes. tearDown
 * empties the server's paymentSlips after closing the screens, so each run starts from the empty
 * list the test waits for. row() and enter() hide the RecyclerView layout timing and the input
 * dialog that each row field opens.
 */
package com.galvirix.littlebee.supermarket;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.module.supermarket.SupermarketPaymentAddActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketPaymentInfoActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketPaymentListActivity;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.google.gson.JsonArray;

import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 14: payment slips: add one (counts and amounts, a date not after today), the list, the details. */
@RunWith(RobolectricTestRunner.class)
public class PaymentSlipTest {

    @After
    public void tearDown() throws Exception {
        Till.close();
        JsonArray slips = TestServer.get().db.getAsJsonObject("supermarket").getAsJsonArray("paymentSlips");
        while (slips.size() > 0) slips.remove(0);
    }

    /**
     * Runs the looper 50 ms so the list can lay out new data, then returns the holder; this is
     * null while that position is not laid out, so callers poll it inside idleUntil.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        Till.run(50);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Fills a row's count or amount in its input dialog. */
    private static void enter(RecyclerView rows, int position, int field, String value) {
        // Clicking the row's count or amount field opens an alert with one input; Till.alert
        // returns the latest alert, which is this one.
        row(rows, position).itemView.findViewById(field).performClick();
        EditText input = Till.alert().findViewById(R.id.et_alert_input);
        input.setText(value);
        // Commit hands the typed value back to the row, and the page total is recomputed from it.
        Till.alert().findViewById(R.id.tv_alert_commit).performClick();
    }

    @Test
    public void addedSlipIsListedWithItsDetails() throws Exception {
        SupermarketPaymentListActivity list = Till.open(Till.menu(), R.id.rl_supermarket_payment, SupermarketPaymentListActivity.class);
        RecyclerView slips = list.findViewById(R.id.xrv_content);
        // An empty list shows a single row holding tv_empty; waiting for it proves the first load
        // finished before the add screen opens.
        TestServer.idleUntil(() -> row(slips, 0) != null && row(slips, 0).itemView.findViewById(R.id.tv_empty) != null);

        SupermarketPaymentAddActivity add = Till.open(list, R.id.bt_add_payment, SupermarketPaymentAddActivity.class);
        RecyclerView modes = add.findViewById(R.id.rv_payment_content);
        // The three pay modes come from the server; entering values before they arrive would click
        // a row that does not exist yet.
        TestServer.idleUntil(() -> modes.getAdapter().getItemCount() == 3);
        enter(modes, 0, R.id.tv_payment_price, "150.5");// 现金: an amount
        enter(modes, 1, R.id.tv_payment_number, "3");// 百元券: a count
        // 150.50 in cash plus 3 counted vouchers gives 450.50, so each count is expected to be
        // worth 100.
        assertEquals("¥450.50", Till.text(add, R.id.tv_all_price));

        // Formatted the way the screen shows it, so it can be compared with the date field as
        // text.
        String today = AppUtilHelper.getFormatDate(new Date().getTime(), "yyyy-MM-dd");
        add.findViewById(R.id.tv_payment_time).performClick();
        // Lets the click open the date picker before it is fetched as the latest dialog.
        Till.run(0);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.add rolls the month and year over at a month's end, and its 0-based month
        // matches what DatePicker expects.
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Till.run(0);
        // A date after today is refused with this toast, and the field keeps today.
        assertEquals("选择时间不能超过当日", ShadowToast.getTextOfLatestToast());
        assertEquals(today, Till.text(add, R.id.tv_payment_time));

        add.findViewById(R.id.bt_add_payment).performClick();
        // Saving finishes the add screen; the list then reloads, and its first row shows the new
        // slip instead of the empty row.
        TestServer.idleUntil(add::isFinishing);
        TestServer.idleUntil(() -> row(slips, 0) != null && row(slips, 0).itemView.findViewById(R.id.tv_payment_price) != null);
        assertEquals("¥450.50", ((android.widget.TextView) row(slips, 0).itemView.findViewById(R.id.tv_payment_price)).getText().toString());
        row(slips, 0).itemView.performClick();

        SupermarketPaymentInfoActivity info = Till.next(list, SupermarketPaymentInfoActivity.class);
        TestServer.idleUntil(() -> "¥450.50".equals(Till.text(info, R.id.tv_all_price)));
        assertEquals(today, Till.text(info, R.id.tv_payment_time));
        // Only the two filled modes are expected, not the third one left blank.
        assertEquals(2, ((RecyclerView) info.findViewById(R.id.xrv_payment_content)).getAdapter().getItemCount());
    }
}
