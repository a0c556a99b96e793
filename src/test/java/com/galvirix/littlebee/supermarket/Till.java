package com.galvirix.littlebee.supermarket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.content.Intent;
import android.os.Looper;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.module.supermarket.SupermarketMainActivity;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import cn.simonlee.xcodescanner.core.OldCameraScanner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the supermarket tests: the signed-in cashier at the menu, opening screens, scanning. */
final class Till {
    /** The screens a test has opened; close() destroys them, so none hears the next test's events. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    static void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and gone
            }
        }
        opened.clear();
    }

    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Signs in as 张三 (store 2899 saved) and opens the supermarket menu once its init data is cached. */
    static SupermarketMainActivity menu() throws Exception {
        TestServer.signIn("13800000001", "abc123");
        SupermarketMainActivity menu = build(SupermarketMainActivity.class, null);
        TestServer.idleUntil(() -> SharedPreferencesHelper.getSupermarketInitBean() != null);
        return menu;
    }

    /** The screen that the activity started last, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return build(type, intent);
    }

    /** Opens a tile of the menu. */
    static <T extends Activity> T open(Activity menu, int tile, Class<T> type) {
        menu.findViewById(tile).performClick();
        run(0);// butterknife takes the next click after a posted step
        return next(menu, type);
    }

    static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Holds the code before the scanner's open camera until it has read it. */
    static void scan(String code) {
        run(300);
        if (!OldCameraScanner.showCode(code)) throw new AssertionError("no camera open");
        run(600);
    }

    /** The alert dialogs shown so far (not the progress dialog), the latest last. */
    static List<Dialog> alerts() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).collect(Collectors.toList());
    }

    static Dialog alert() {
        return alerts().get(alerts().size() - 1);
    }

    /** Types a code in the cashier's field and searches, as the keyboard's search key does; waits for the answer's dialog. */
    static void type(Activity cashier, String code) throws Exception {
        int before = alerts().size();
        EditText input = cashier.findViewById(R.id.et_input_code);
        input.setText(code);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.idleUntil(() -> alerts().size() > before);
    }

    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}
