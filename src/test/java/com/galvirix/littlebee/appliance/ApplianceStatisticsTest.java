/*
 * Checks the statistics screen's count and totals for the signed-in store's bills paid today,
 * against TestServer's seeded data. setUp reloads the seed and keeps a live reference to one bill,
 * so the test can move that bill's pay time to tomorrow; tearDown puts the saved time back. The
 * test pays three bills through the API client before opening the screen, one of them another
 * store's. It expects only the two same-store bills paid today to be counted.
 */
package com.galvirix.littlebee.appliance;

import static com.galvirix.littlebee.appliance.Steps.row;
import static com.galvirix.littlebee.appliance.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.module.appliances.ApplianceStatisticalActivity;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 17, statistics: today's paid bills of the store, count, total and totals by pay type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ApplianceStatisticsTest {

    private JsonObject paidBill;
    private String paidAt;

    @Before
    public void setUp() throws Exception {
        Steps.signIn();
        // Gson hands back the bill object held inside the server's db, so changing it changes what
        // the server reports.
        paidBill = TestServer.get().db.getAsJsonObject("appliance").getAsJsonArray("bills").get(2).getAsJsonObject();
        paidAt = paidBill.get("payTime").getAsString();
    }

    @After
    public void tearDown() {
        // Restores the seed's time on that shared object, so later readers of the db see the
        // original bill.
        paidBill.addProperty("payTime", paidAt);
    }

    @Test
    public void todaysPaidBillsByPayType() throws Exception {
        // LocalDate.toString gives the ISO year-month-day form, followed here by a time just after
        // midnight.
        paidBill.addProperty("payTime", LocalDate.now().plusDays(1) + " 00:00:30");// tomorrow's: not counted
        Steps.payElsewhere("DQ289900001", "104567890123456789");
        Steps.payElsewhere("DQ289900002", "254567890123456789");
        Steps.payElsewhere("DQ301500001", "134567890123456789");// another store's
        ApplianceStatisticalActivity stats = Steps.fromMenu(R.id.rl_appliance_statistical, ApplianceStatisticalActivity.class);
        TestServer.idleUntil(() -> text(stats, R.id.tv_appliance_number).equals("2笔"));
        // The two rows' totals, 3299.00 plus 4497.00, make 7796.00.
        assertEquals("¥7796.00", text(stats, R.id.tv_appliance_price));
        // There is one row per pay type used today: two bills paid two ways.
        assertEquals(2, ((RecyclerView) stats.findViewById(R.id.xrv_content)).getAdapter().getItemCount());
        assertEquals("微信支付", text(row(stats, 0), R.id.tv_pay_name));
        assertEquals("¥3299.00", text(row(stats, 0), R.id.tv_pay_price));
        assertEquals(R.drawable.ic_weixin, shadowOf(((ImageView) row(stats, 0).itemView.findViewById(R.id.iv_pay_type)).getDrawable()).getCreatedFromResId());
        assertEquals("支付宝", text(row(stats, 1), R.id.tv_pay_name));
        assertEquals("¥4497.00", text(row(stats, 1), R.id.tv_pay_price));
    }
}
