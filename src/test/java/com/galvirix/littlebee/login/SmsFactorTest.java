/*
 * Walks the SMS second factor. A password login for this mobile ends in a dialog with send, input
 * and commit views. Pressing send makes LoginRoutes hold a code for the mobile and starts a
 * cool-down on the button. Typing that code and committing finishes the screen into MainActivity.
 * LoginRoutes keeps smsTimes and smsCodes in static maps that outlive a single test, so this
 * mobile's send record is cleared first.
 */
package com.galvirix.littlebee.login;

import static com.galvirix.littlebee.login.Steps.latestAlert;
import static com.galvirix.littlebee.login.Steps.login;
import static com.galvirix.littlebee.login.Steps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.module.login.LoginActivity;
import com.galvirix.littlebee.module.login.MainActivity;
import com.galvirix.littlebee.stubserver.LoginRoutes;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2, SMS second factor: 30009 opens the SMS dialog; the code sent logs in with grant sms. */
@RunWith(RobolectricTestRunner.class)
public class SmsFactorTest {

    @Test
    public void code30009OpensSmsDialogAndTheSentCodeLogsIn() throws Exception {
        TestServer.get();
        String mobile = "13800000004";
        // Drops any earlier send record for this mobile so the send button starts enabled, as
        // asserted below.
        LoginRoutes.smsTimes.remove(mobile);
        LoginActivity screen = login(mobile, "wang2024");
        // The latest alert need not be the SMS dialog, so the wait also requires its send view.
        TestServer.idleUntil(() -> latestAlert() != null && latestAlert().findViewById(R.id.tv_alert_send) != null);
        AlertDialog sms = latestAlert();
        TextView send = sms.findViewById(R.id.tv_alert_send);
        assertTrue(send.isEnabled());

        send.performClick();
        // Both checks are needed: the stored code shows the route ran, and the disabled button
        // shows the countdown began.
        TestServer.idleUntil(() -> LoginRoutes.smsCodes.containsKey(mobile) && !send.isEnabled());
        assertTrue(send.getText().toString().endsWith("s后重新发送"));// the cool-down

        ((EditText) sms.findViewById(R.id.et_alert_input)).setText(LoginRoutes.smsCodes.get(mobile));
        sms.findViewById(R.id.tv_alert_commit).performClick();
        TestServer.idleUntil(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), started(screen));
        assertEquals("wangwu", SharedPreferencesHelper.getUserInfoBean().getUsername());
        // The route removes the code once it is used, so it cannot log in a second time.
        assertFalse(LoginRoutes.smsCodes.containsKey(mobile));// used once
    }
}
