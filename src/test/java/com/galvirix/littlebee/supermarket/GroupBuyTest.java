/*
 * Runs a group-buy order from the menu. An unknown source-order number raises an alert. A known
 * one opens the show screen with its total. A member found by mobile through the VIP scanner's
 * typed input is attached, and settling starts the pay scanner with the receivable in cents.
 * tearDown strips orderId from every group-buy entry in the fake server's db.
 */
package com.galvirix.littlebee.supermarket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.model.SupermarketPayOrderBean;
import com.galvirix.littlebee.module.scanner.SupermarketPayScannerActivity;
import com.galvirix.littlebee.module.scanner.SupermarketVipScannerActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketGroupInputActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketGroupShowActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketVipInputActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15: group-buy: look up the source order, show it with its total, order it with a member, pay. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    @After
    public void tearDown() throws Exception {
        Till.close();
        for (JsonElement g : TestServer.get().db.getAsJsonObject("supermarket").getAsJsonArray("groupBuy")) {
            ((JsonObject) g).remove("orderId");// the source order can be ordered again
        }
    }

    private static void search(SupermarketGroupInputActivity input, String number) {
        ((EditText) input.findViewById(R.id.et_group_input)).setText(number);
        input.findViewById(R.id.tv_group_search).performClick();
        Till.run(0);
    }

    @Test
    public void sourceOrderIsShownThenOrderedWithAMember() throws Exception {
        SupermarketGroupInputActivity input = Till.open(Till.menu(), R.id.rl_supermarket_group, SupermarketGroupInputActivity.class);
        int before = Till.alerts().size();
        search(input, "GB000");
        // Waits for one alert more than was counted before the search; the same count is reused
        // below.
        TestServer.idleUntil(() -> Till.alerts().size() > before);
        assertEquals("团购单GB000不存在", ((TextView) Till.alert().findViewById(android.R.id.message)).getText().toString());

        search(input, "GB289920261201001");
        // A found order opens the show screen, so the wait is on a started activity.
        TestServer.idleUntil(() -> shadowOf(input).peekNextStartedActivity() != null);
        SupermarketGroupShowActivity show = Till.next(input, SupermarketGroupShowActivity.class);
        // The 1.1 line shows that a fractional quantity is priced as 1.1 x 5.00 = 5.50, added to
        // 20.00.
        assertEquals("¥25.50", Till.text(show, R.id.tv_price));// 2 x 10.00 + 1.1 x 5.00

        show.findViewById(R.id.rl_supermarket_vip).performClick();
        SupermarketVipScannerActivity vip = Till.next(show, SupermarketVipScannerActivity.class);
        // Takes the typed-mobile path of the VIP scanner instead of scanning a card.
        vip.findViewById(R.id.tv_vip_phone).performClick();
        SupermarketVipInputActivity typed = Till.next(vip, SupermarketVipInputActivity.class);
        ((EditText) typed.findViewById(R.id.et_vip_input)).setText("13900000001");// the member's mobile
        typed.findViewById(R.id.tv_vip_commit).performClick();
        // The count was taken before the GB000 alert, so before + 1 waits for the member card, the
        // next alert.
        TestServer.idleUntil(() -> Till.alerts().size() > before + 1);
        Till.run(2100);// the member card shows for 2 s
        // Waits for the member name to reach the show screen once the card's time has passed,
        // instead of assuming it is already there.
        TestServer.idleUntil(() -> "陈会员".equals(Till.text(show, R.id.tv_supermarket_vip)));

        show.findViewById(R.id.tv_settlement).performClick();
        TestServer.idleUntil(() -> shadowOf(show).peekNextStartedActivity() != null);
        Intent pay = shadowOf(show).getNextStartedActivity();
        assertEquals(SupermarketPayScannerActivity.class.getName(), pay.getComponent().getClassName());
        // Receivable is in cents, so ¥25.50 becomes 2550.
        assertEquals(2550, new Gson().fromJson(pay.getStringExtra("orderInfo"), SupermarketPayOrderBean.class).getBrief().getReceivable());
    }
}
