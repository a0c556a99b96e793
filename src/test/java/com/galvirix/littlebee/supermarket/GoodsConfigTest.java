/*
 * Edits the quick-product list on the goods config screen by typed code, scan, typed code inside
 * the scanner, plus, delete, rename and drag. After each step it checks the list that
 * SharedPreferencesHelper returns. Backing out with changes asks to save; accepting saves the
 * list, and the next menu init then returns it, with the cashier's quick panel showing its four
 * products. tearDown removes what the save left under the 13800000001 entry of the fake server's
 * boundProducts, so later tests do not receive this list.
 */
package com.galvirix.littlebee.supermarket;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.model.SupermarketProductBean;
import com.galvirix.littlebee.module.scanner.SupermarketProductConfigScannerActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketCashierActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketConfigScannerInputActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketGoodsConfigActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketMainActivity;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 16: goods config: edit the quick-product list and save it, for the cashier and the next init. */
@RunWith(RobolectricTestRunner.class)
public class GoodsConfigTest {

    @After
    public void tearDown() throws Exception {
        Till.close();
        TestServer.get().db.getAsJsonObject("supermarket").getAsJsonObject("boundProducts").remove("13800000001");
    }

    private static View row(SupermarketGoodsConfigActivity config, int position, int id) {
        Till.run(50);
        // Till.run(50) lets the list lay out first; a row that is not laid out has no holder, and
        // the chain would throw.
        return ((RecyclerView) config.findViewById(R.id.rv_content)).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void rename(SupermarketGoodsConfigActivity config, int position, String name) {
        row(config, position, R.id.tv_goods_name).performClick();
        ((EditText) Till.alert().findViewById(R.id.et_alert_input)).setText(name);
        Till.alert().findViewById(R.id.tv_alert_commit).performClick();
    }

    /** Moves a row as a long-press drag does, through the screen's drag helper. */
    private static void drag(SupermarketGoodsConfigActivity config, int from, int to) throws Exception {
        // Reaches the screen's private ItemTouchHelper field and that helper's private mCallback
        // by reflection, so a drag can be replayed without touch events; renaming either field
        // breaks this helper.
        java.lang.reflect.Field helper = SupermarketGoodsConfigActivity.class.getDeclaredField("helper");
        java.lang.reflect.Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        helper.setAccessible(true);
        callback.setAccessible(true);
        RecyclerView rows = config.findViewById(R.id.rv_content);
        Till.run(50);
        // Steps one position at a time toward the target, as a real drag reports its moves: from 2
        // to 0 it calls onMove for 2 to 1, then for 1 to 0, carrying the row to the front.
        for (int i = from; i != to; i += to > from ? 1 : -1) {
            ((ItemTouchHelper.Callback) callback.get(helper.get(config))).onMove(rows,
                    rows.findViewHolderForAdapterPosition(i), rows.findViewHolderForAdapterPosition(i + (to > from ? 1 : -1)));
            // Lets the list lay out after each move, so the next lookup finds the holders at their
            // new positions.
            Till.run(50);
        }
    }

    private static String names(List<SupermarketProductBean> products) {
        // Joins name and quantity, for example 矿泉水x1.0, since quantities print with one decimal.
        return products.stream().map(p -> p.getName() + "x" + p.getQuantity()).collect(Collectors.joining(","));
    }

    @Test
    public void editedListIsSavedForTheCashierAndTheNextInit() throws Exception {
        SupermarketMainActivity menu = Till.menu();
        SupermarketGoodsConfigActivity config = Till.open(menu, R.id.rl_supermarket_goods_config, SupermarketGoodsConfigActivity.class);
        assertEquals("矿泉水x1.0,散装大米x1.0,散装糕点x1.0", names(SharedPreferencesHelper.getConfigGoodsBean().getProducts()));

        int before = Till.alerts().size();
        EditText code = config.findViewById(R.id.et_input_code);
        code.setText("6902345678901");
        // The search key submits the typed code, here the noodles, which join as a fourth product.
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.idleUntil(() -> Till.alerts().size() > before);
        assertEquals("已加入配置列表", ((TextView) Till.alert().findViewById(R.id.tv_product_title)).getText().toString());

        config.findViewById(R.id.iv_scanner_code).performClick();
        SupermarketProductConfigScannerActivity scanner = Till.next(config, SupermarketProductConfigScannerActivity.class);
        Till.scan("6902345678901");// the same product again: one more
        // The repeated product adds no line: the list stays at four and the noodles at index 3 go
        // to quantity 2.
        TestServer.idleUntil(() -> SharedPreferencesHelper.getConfigGoodsBean().getProducts().size() == 4
                && SharedPreferencesHelper.getConfigGoodsBean().getProducts().get(3).getQuantity() == 2);
        scanner.findViewById(R.id.tv_input_code).performClick();
        SupermarketConfigScannerInputActivity typed = Till.next(scanner, SupermarketConfigScannerInputActivity.class);
        ((EditText) typed.findViewById(R.id.et_product_input)).setText("220100500");// 猪肉 0.5 kg
        typed.findViewById(R.id.tv_product_commit).performClick();
        // The typed weighed code adds the pork as a fifth line, at quantity 1 as the later list
        // shows.
        TestServer.idleUntil(() -> SharedPreferencesHelper.getConfigGoodsBean().getProducts().size() == 5);

        row(config, 0, R.id.iv_goods_add).performClick();
        // After the plus on row 0 (water x2), row 2, the pastry, is deleted, leaving four lines.
        row(config, 2, R.id.ll_goods_delete).performClick();
        rename(config, 0, "矿泉水550毫升装矿泉水550毫升装矿泉水550");// 21 characters
        assertEquals("超过商品名称字数最大限制", ShadowToast.getTextOfLatestToast());
        // The over-long name is refused with a toast and the dialog stays open, so it is cancelled
        // before renaming again.
        Till.alert().findViewById(R.id.tv_alert_cancel).performClick();
        rename(config, 0, "冰矿泉水");
        assertEquals("冰矿泉水x2.0,散装大米x1.0,方便面x2.0,猪肉x1.0", names(SharedPreferencesHelper.getConfigGoodsBean().getProducts()));
        // The list read from SharedPreferencesHelper follows each edit at once, yet the back press
        // below still asks to save, and that save is what the next init returns.
        drag(config, 2, 0);
        assertEquals("方便面x2.0,冰矿泉水x2.0,散装大米x1.0,猪肉x1.0", names(SharedPreferencesHelper.getConfigGoodsBean().getProducts()));

        config.onBackPressed();// unsaved: asks first
        AlertDialog ask = (AlertDialog) Till.alert();
        assertEquals("配置商品有修改，是否保存？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idleUntil(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));

        // Opening the menu again fetches the init data once more, now holding the saved order and
        // quantities.
        Till.menu();// the next init
        assertEquals("方便面x2.0,冰矿泉水x2.0,散装大米x1.0,猪肉x1.0", names(SharedPreferencesHelper.getSupermarketInitBean().getProducts()));
        SupermarketCashierActivity cashier = Till.open(menu, R.id.rl_supermarket_cashier, SupermarketCashierActivity.class);
        cashier.findViewById(R.id.rl_supermarket_config).performClick();
        Till.run(50);
        assertEquals(4, ((RecyclerView) cashier.findViewById(R.id.rv_config_goods)).getAdapter().getItemCount());
    }
}
