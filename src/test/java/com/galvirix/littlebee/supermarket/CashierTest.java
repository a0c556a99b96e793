/*
 * Drives the cashier screen through typed codes, the product scanner and its typed-code screen,
 * the quick-product panel, quantity edits, member lookup and supervisor-authorized removal. It
 * checks the prices shown on screen against the cart that ProductHelper returns. setUp opens a
 * fresh cashier from the menu before each test, and tearDown closes the till after it. Screens
 * show yuan with two decimals, while the beans and the order carry integer cents, so ¥24.06 is
 * 2406. The settled order reaches the pay scanner as JSON in the orderInfo extra.
 */
package com.galvirix.littlebee.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.model.SupermarketPayOrderBean;
import com.galvirix.littlebee.model.SupermarketProductBean;
import com.galvirix.littlebee.module.scanner.SupermarketAuthorizeScannerActivity;
import com.galvirix.littlebee.module.scanner.SupermarketPayScannerActivity;
import com.galvirix.littlebee.module.scanner.SupermarketProductScannerActivity;
import com.galvirix.littlebee.module.scanner.SupermarketVipScannerActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketCashierActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketScannerInputActivity;
import com.galvirix.littlebee.util.ProductHelper;
import com.google.gson.Gson;

import java.util.List;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: the cashier's cart (typed, scanned and quick products, edits, authorization, member) up to the order. */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    @After
    public void tearDown() {
        Till.close();
    }
    private SupermarketCashierActivity cashier;

    @Before
    public void setUp() throws Exception {
        cashier = Till.open(Till.menu(), R.id.rl_supermarket_cashier, SupermarketCashierActivity.class);
    }

    /** The cart as the cashier lists it: the latest product first. */
    private static List<SupermarketProductBean> cart() {
        return ProductHelper.queryProductById();
    }

    private void type(String code) throws Exception {
        Till.type(cashier, code);
    }

    private static List<Dialog> alerts() {
        return Till.alerts();
    }

    private static Dialog alert() {
        return Till.alert();
    }

    private static View row(Activity a, int list, int position, int id) {
        // Till.run(50) comes first so the list can lay out; findViewHolderForAdapterPosition
        // returns null for a row that is not laid out, and the chain would then throw.
        Till.run(50);
        RecyclerView rv = a.findViewById(list);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String dialogText(int id) {
        return ((TextView) alert().findViewById(id)).getText().toString();
    }

    /** The supervisor authorizes with the given code through the authorization scanner. */
    private void authorize(String code) throws Exception {
        // Must follow the click that asks for authorization; the peeked request is kept to pair
        // with the scanner's result, and peeking leaves it in place for Till.next.
        Intent asked = shadowOf(cashier).peekNextStartedActivityForResult().intent;
        SupermarketAuthorizeScannerActivity scanner = Till.next(cashier, SupermarketAuthorizeScannerActivity.class);
        Till.scan(code);
        // One scan finishes the scanner, so its result intent is ready to hand back.
        assertTrue(scanner.isFinishing());
        shadowOf(cashier).receiveResult(asked, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        Till.run(0);
    }

    @Test
    public void productsByCodeScanAndQuickPanelWithMemberSettleToServerPricedOrder() throws Exception {
        type("6901234567890");// 矿泉水 1.80
        assertEquals("矿泉水", dialogText(R.id.tv_product_name));
        // Row 0 is the product just added, the latest line being first; one more unit makes 2 x
        // 1.80 = ¥3.60.
        row(cashier, R.id.rv_content, 0, R.id.iv_goods_add).performClick();// x2
        assertEquals("¥3.60", Till.text(cashier, R.id.tv_price));

        cashier.findViewById(R.id.iv_scanner_code).performClick();
        SupermarketProductScannerActivity scanner = Till.next(cashier, SupermarketProductScannerActivity.class);
        Till.scan("6902345678901");// 方便面 12.50
        TestServer.idleUntil(() -> cart().size() == 2);
        // Counts units, not lines: 2 waters plus 1 noodles make 3, spread over two cart lines.
        assertEquals("3", Till.text(scanner, R.id.tv_goods_all_number));
        scanner.findViewById(R.id.tv_input_code).performClick();
        SupermarketScannerInputActivity typed = Till.next(scanner, SupermarketScannerInputActivity.class);
        ((EditText) typed.findViewById(R.id.et_product_input)).setText("6901234567890");// 矿泉水 once more
        typed.findViewById(R.id.tv_product_commit).performClick();
        // The typed water joins its existing line, so the cart stays at two lines while the units
        // reach 4.
        TestServer.idleUntil(() -> "4".equals(Till.text(scanner, R.id.tv_goods_all_number)));
        Till.run(2100);// the product card shows for 2 s, then the scanner looks again
        scanner.findViewById(R.id.rl_shopping_car).performClick();

        cashier.findViewById(R.id.rl_supermarket_config).performClick();
        assertEquals(View.VISIBLE, cashier.findViewById(R.id.rl_config_goods).getVisibility());
        // Row 1 of the quick panel is the rice, the second product of the init list; it goes to
        // the top of the cart as row 0, which the quantity edit below targets.
        row(cashier, R.id.rv_config_goods, 1, R.id.ll_show_product).performClick();// 散装大米 5.60 x1
        cashier.onBackPressed();// closes the panel only
        assertEquals(View.GONE, cashier.findViewById(R.id.rl_config_goods).getVisibility());
        row(cashier, R.id.rv_content, 0, R.id.tv_goods_number).performClick();
        ((EditText) alert().findViewById(R.id.et_alert_input)).setText("1.1");
        alert().findViewById(R.id.tv_alert_commit).performClick();
        Till.run(0);
        assertEquals(1.1, cart().get(0).getQuantity(), 0);
        // The three waters at 1.80 give 5.40, and the rice at 1.1 x 5.60 gives 6.16.
        assertEquals("¥24.06", Till.text(cashier, R.id.tv_price));// 5.40 + 12.50 + 6.16

        cashier.findViewById(R.id.rl_supermarket_vip).performClick();
        SupermarketVipScannerActivity vip = Till.next(cashier, SupermarketVipScannerActivity.class);
        int shown = alerts().size();
        Till.scan("880000000001");
        // The member card arrives as an alert, so the wait is on the alert count rising above the
        // count taken before the scan.
        TestServer.idleUntil(() -> alerts().size() > shown);
        assertEquals("姓名:陈会员", ((TextView) alert().findViewById(R.id.tv_member_name)).getText().toString());
        Till.run(2100);// the member card shows for 2 s
        assertEquals("陈会员", Till.text(cashier, R.id.tv_supermarket_vip));
        assertTrue(vip.isFinishing());

        cashier.findViewById(R.id.tv_settlement).performClick();
        // Settling does not start the pay scanner at once, so the test waits for a started
        // activity before taking it.
        TestServer.idleUntil(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        Intent pay = shadowOf(cashier).getNextStartedActivity();
        assertEquals(SupermarketPayScannerActivity.class.getName(), pay.getComponent().getClassName());
        SupermarketPayOrderBean order = new Gson().fromJson(pay.getStringExtra("orderInfo"), SupermarketPayOrderBean.class);
        // Receivable is in cents, so ¥24.06 becomes 2406; the products list holds the three lines
        // for water, noodles and rice.
        assertEquals(2406, order.getBrief().getReceivable());
        assertEquals(1000, order.getBrief().getStatus());
        assertEquals(3, order.getProducts().size());
    }

    @Test
    public void notForSaleUnknownPricedAtTillAndWeighedGoods() throws Exception {
        type("6903456789012");
        assertEquals("该商品暂不出售", ((TextView) alert().findViewById(android.R.id.message)).getText().toString());
        type("6909999999999");
        assertEquals("商品6909999999999不存在", ((TextView) alert().findViewById(android.R.id.message)).getText().toString());
        // Neither the not-for-sale code nor the unknown code adds a line.
        assertTrue(cart().isEmpty());

        type("990001");
        assertEquals("散装糕点 请输入商品价格", dialogText(R.id.tv_alert_title));
        EditText price = alert().findViewById(R.id.et_alert_input);
        price.setText(" 05");
        assertEquals("0", price.getText().toString());// a leading 0 keeps only the 0
        price.setText("12.345");
        alert().findViewById(R.id.tv_alert_commit).performClick();
        type("220101250");// 猪肉 1.250 kg at 28.00/kg
        assertEquals("¥47.34", Till.text(cashier, R.id.tv_price));// 12.34 (two decimals kept) + 35.00
        // Cart row 0 is the latest line, the pork, priced at 1.250 x 28.00 = 35.00 and stored as
        // 3500 cents.
        assertEquals(3500, cart().get(0).getPrice());
    }

    @Test
    public void removingNeedsTheSupervisorsCodeAndAWrongOneIsRefused() throws Exception {
        type("220101250");
        type("6901234567890");
        // Cart rows are latest first, so row 1 is the pork typed first; its delete asks for
        // authorization.
        row(cashier, R.id.rv_content, 1, R.id.ll_weight_goods_delete).performClick();
        int before = alerts().size();
        // The code 123456 is refused: the alert count rises and both lines stay.
        authorize("123456");
        TestServer.idleUntil(() -> alerts().size() > before);
        assertEquals("授权码无效", ((TextView) alert().findViewById(android.R.id.message)).getText().toString());
        assertEquals(2, cart().size());

        row(cashier, R.id.rv_content, 1, R.id.ll_weight_goods_delete).performClick();
        authorize("SV2899002");
        // The accepted code removes the pork, leaving only the water.
        TestServer.idleUntil(() -> cart().size() == 1);
        assertEquals("矿泉水", cart().get(0).getName());

        row(cashier, R.id.rv_content, 0, R.id.iv_goods_delete).performClick();// quantity 1: asks too
        // Even a quantity-1 line's minus button starts an activity for result instead of removing
        // the line at once.
        assertFalse(shadowOf(cashier).peekNextStartedActivityForResult() == null);
    }
}
