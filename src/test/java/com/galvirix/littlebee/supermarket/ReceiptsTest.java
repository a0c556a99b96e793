/*
 * Tests the receipt list against orders appended to the TestServer store. A date range is picked
 * and searched, results are paged 10 at a time, one order's details are checked, and then a range
 * with no orders must give an empty list. The store is read at construction and its seeded size
 * kept, so tearDown removes only the orders a test appended. pick() wraps the date dialog, and
 * search() waits for the count label.
 */
package com.galvirix.littlebee.supermarket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.module.supermarket.SupermarketOrderInfoActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketOrderListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 12: receipts between two dates, 10 a page, and an order's details. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptsTest {
    /**
     * JUnit builds a new instance for each test, so these fields, including seeded, are read
     * afresh at the start of every test.
     */
    private final JsonArray orders = TestServer.get().db.getAsJsonObject("supermarket").getAsJsonArray("orders");
    private final int seeded = orders.size();

    /**
     * The field initializers may throw a checked exception, and Java then requires every
     * constructor to declare it; hence this explicit, empty constructor.
     */
    public ReceiptsTest() throws Exception {
    }

    @After
    public void tearDown() {
        Till.close();
        while (orders.size() > seeded) orders.remove(orders.size() - 1);
    }

    /**
     * month is taken 1-based here and converted to DatePicker's 0-based month.
     */
    private static void pick(SupermarketOrderListActivity list, int field, int year, int month, int day) {
        list.findViewById(field).performClick();
        // Lets the click show the dialog before it is fetched as the latest one.
        Till.run(0);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Till.run(0);// the dialog hands the click on through its handler
    }

    private static void search(SupermarketOrderListActivity list, String count) throws Exception {
        list.findViewById(R.id.tv_appliance_search).performClick();
        // The count label changes only when the search answer arrives, so it serves as the wait
        // condition.
        TestServer.idleUntil(() -> count.equals(Till.text(list, R.id.tv_appliance_number)));
    }

    @Test
    public void ordersBetweenDatesTenAPageThenDetailsAndAnEmptyRange() throws Exception {
        for (int i = 1; i <= 11; i++) {// 11 more orders of 2 Dec 2026, beside the seed's one of 1 Dec
            // Each copy of the first seeded order gets its own id and bill number (i = 1 gives
            // 289920261202911), plus a createTime of 86400 s and i minutes past the fixed base.
            JsonObject o = orders.get(0).getAsJsonObject().deepCopy();
            o.addProperty("orderId", 900 + i);
            o.addProperty("billNo", "2899202612029" + (10 + i));
            o.addProperty("createTime", 1796119200L + 86400 + i * 60);
            o.addProperty("status", 1000);
            orders.add(o);
        }
        SupermarketOrderListActivity list = Till.open(Till.menu(), R.id.rl_supermarket_receipt, SupermarketOrderListActivity.class);
        pick(list, R.id.tv_appliance_start_time, 2026, 12, 1);
        pick(list, R.id.tv_appliance_end_time, 2026, 12, 2);
        // The 11 added orders plus the seed's one in range make 12, yet the first page holds only
        // 10.
        search(list, "单数:12笔");
        RecyclerView rows = list.findViewById(R.id.xrv_content);
        assertEquals(10, rows.getAdapter().getItemCount());

        rows.scrollToPosition(9);
        Till.run(50);
        // Reports that scrolling stopped at position 9, the last row of the first page; the test
        // expects this to load the remaining 2 rows.
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        TestServer.idleUntil(() -> rows.getAdapter().getItemCount() == 12);
        rows.scrollToPosition(11);
        Till.run(50);
        View last = rows.findViewHolderForAdapterPosition(11).itemView;
        // This bill number is none of the added ones (those end in 11 to 21), so the seed's
        // earlier order is expected last.
        assertEquals("289920261201900", ((android.widget.TextView) last.findViewById(R.id.tv_order_number)).getText().toString());
        last.performClick();

        SupermarketOrderInfoActivity info = Till.next(list, SupermarketOrderInfoActivity.class);
        // Waiting on the status text shows that the detail answer has arrived before the other
        // fields are read.
        TestServer.idleUntil(() -> "交易成功".equals(Till.text(info, R.id.tv_supermarket_status)));
        assertEquals("¥24.30", Till.text(info, R.id.tv_supermarket_price));
        assertEquals(2, ((RecyclerView) info.findViewById(R.id.xrv_product_content)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) info.findViewById(R.id.xrv_pay_content)).getAdapter().getItemCount());
        assertEquals("¥5.70", Till.text(info, R.id.tv_supermarket_change));

        // The list screen stays open under the detail screen, so the range can be changed on it
        // directly.
        pick(list, R.id.tv_appliance_start_time, 2026, 11, 1);
        pick(list, R.id.tv_appliance_end_time, 2026, 11, 2);
        search(list, "单数:0笔");
        // An empty range is expected to clear the old rows as well as the count.
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
