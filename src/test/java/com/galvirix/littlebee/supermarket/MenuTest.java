/*
 * Opens the supermarket menu, checks the welcome title and the init data it cached in
 * SharedPreferencesHelper, then clicks each of the six tiles and checks which screen each click
 * starts.
 */
package com.galvirix.littlebee.supermarket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.module.supermarket.SupermarketAuthorizeQRActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketCashierActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketGoodsConfigActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketGroupInputActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketMainActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketOrderListActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketPaymentListActivity;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: the supermarket menu fetches and caches the store's init data and opens its six screens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @After
    public void tearDown() {
        Till.close();
    }

    @Test
    public void initDataIsCachedWelcomeShowsEmployeeAndTilesOpenScreens() throws Exception {
        SupermarketMainActivity menu = Till.menu();
        assertEquals("2899001 张三，欢迎您！", Till.text(menu, R.id.tv_title));
        // Reads back the cached init bean, not the screen, to show the fetched data was stored.
        SupermarketInitDataBean init = SharedPreferencesHelper.getSupermarketInitBean();
        assertEquals("1", init.getIsPayMethod());
        assertEquals("矿泉水", init.getProducts().get(0).getName());

        // tiles and screens pair by index, so both arrays must keep the same order and length; the
        // loop runs over tiles.length.
        int[] tiles = {R.id.rl_supermarket_cashier, R.id.rl_supermarket_receipt, R.id.rl_supermarket_authorize,
                R.id.rl_supermarket_payment, R.id.rl_supermarket_group, R.id.rl_supermarket_goods_config};
        Class<?>[] screens = {SupermarketCashierActivity.class, SupermarketOrderListActivity.class,
                SupermarketAuthorizeQRActivity.class, SupermarketPaymentListActivity.class,
                SupermarketGroupInputActivity.class, SupermarketGoodsConfigActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            menu.findViewById(tiles[i]).performClick();
            Till.run(0);// butterknife takes the next click after a posted step
            // getNextStartedActivity takes the intent off the started queue, so each pass checks
            // the one started by its own click and not an earlier one.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
