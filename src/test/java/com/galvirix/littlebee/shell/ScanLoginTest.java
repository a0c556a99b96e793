/*
 * Opens the login scanner from the home scan button, feeds it a code through
 * OldCameraScanner.showCode and follows the result. A known code goes to a confirm page, which
 * marks the stub's QR record confirmed for the signed-in user and hands RESULT_OK back to the
 * scanner. An expired code shows the server's message in a dialog, and closing the dialog reopens
 * the camera. Each test signs in and grants the camera permission first, and tearDown resets the
 * shared QR record.
 */
package com.galvirix.littlebee.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.module.login.MainActivity;
import com.galvirix.littlebee.module.login.ScannerLoginConfirmActivity;
import com.galvirix.littlebee.module.scanner.LoginScannerActivity;
import com.google.gson.JsonObject;

import cn.simonlee.xcodescanner.core.OldCameraScanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 6: scan to log in a web session, from the home tab's scan button. */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginTest {
    /**
     * The stub server's record for the code; the server writes status and username into it, so
     * tearDown sets it back for other tests.
     */
    private JsonObject qr;

    @Before
    public void setUp() throws Exception {
        qr = TestServer.get().find("qrCodes", "code", "QR-7f3a9c");
        TestServer.signIn("13800000001", "abc123");
        // Without the camera permission the scanner would not open its camera and no code could be
        // fed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        qr.addProperty("status", "waiting");
        qr.remove("username");
    }

    /** The scanner screen as the home scan button opens it, with its camera open. */
    private static LoginScannerActivity openScanner() throws Exception {
        MainActivity main = Steps.startMain();
        main.findViewById(R.id.btn_scanner).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginScannerActivity.class.getName(), intent.getComponent().getClassName());
        LoginScannerActivity scanner = Robolectric.buildActivity(LoginScannerActivity.class, intent).setup().get();
        // showCode with null is polled until it reports true, which the last test reads as the
        // camera being open.
        Steps.runUntil(() -> OldCameraScanner.showCode(null));
        return scanner;
    }

    @Test
    public void scannedCodeIsConfirmedForTheUser() throws Exception {
        LoginScannerActivity scanner = openScanner();
        OldCameraScanner.showCode("QR-7f3a9c");
        Steps.runUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        // The scanner may start other screens for a result first; nextForResult passes over them
        // to the confirm page.
        ShadowActivity.IntentForResult confirm = Steps.nextForResult(scanner, ScannerLoginConfirmActivity.class);
        assertEquals("web", confirm.intent.getStringExtra("scope"));

        ScannerLoginConfirmActivity page = Robolectric.buildActivity(ScannerLoginConfirmActivity.class, confirm.intent).setup().get();
        // The page names the signed-in user, whose username zhangsan the server then records on
        // the QR entry.
        assertEquals("即将使用 张三 登录", ((TextView) page.findViewById(R.id.tv_user_name)).getText().toString());
        page.findViewById(R.id.bt_login_confirm).performClick();
        TestServer.idleUntil(page::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("confirmed", qr.get("status").getAsString());
        assertEquals("zhangsan", qr.get("username").getAsString());

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Passing the page's result back to the scanner finishes it.
        shadowOf(scanner).receiveResult(confirm.intent, Activity.RESULT_OK, null);
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void unknownCodeShowsTheServerMessageAndScansAgain() throws Exception {
        LoginScannerActivity scanner = openScanner();
        OldCameraScanner.showCode("QR-1b2e44");// expired
        // The import is android.app.AlertDialog, so the wait ends only on a dialog of that class.
        Steps.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("二维码已失效，请刷新后重新扫描",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Closing the dialog with its positive button puts the scanner back to scanning.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(OldCameraScanner.showCode(null));// the camera is open again
    }
}
