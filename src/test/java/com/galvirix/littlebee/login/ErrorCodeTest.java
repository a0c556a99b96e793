/*
 * Checks two server error replies. With expired tokens the app logs out locally and reopens login;
 * with a minimum app version above the installed one, login is blocked by a forced update dialog.
 * The second test edits the shared stub server's app record and restores it in finally.
 */
package com.galvirix.littlebee.login;

import static com.galvirix.littlebee.login.Steps.latestAlert;
import static com.galvirix.littlebee.login.Steps.login;
import static com.galvirix.littlebee.login.Steps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.module.login.LoginActivity;
import com.galvirix.littlebee.stubserver.StubServer;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** base/BaseActivity's error codes: 44444 logs out to login, 60000 with data opens the forced update. */
@RunWith(RobolectricTestRunner.class)
public class ErrorCodeTest {

    @Test
    public void code44444LogsOutLocallyAndOpensLogin() throws Exception {
        StubServer server = TestServer.get();
        TestServer.signIn("13800000001", "abc123");
        StubServer.Session session = server.sessions.get(SharedPreferencesHelper.getUserTokenBean().getAccess_token());
        // With both expiry times at 0, neither the access token nor the refresh token is valid, so
        // a refresh can't recover the session.
        session.accessUntil = 0;
        session.refreshUntil = 0;

        // Opening the login screen with the expired token still saved triggers the call that gets
        // the error.
        LoginActivity screen = Steps.loginScreen();
        TestServer.idleUntil(() -> SharedPreferencesHelper.getUserTokenBean() == null);
        TestServer.idleUntil(() -> "认证失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The user info and store beans are cleared along with the token, and the toast is shown
        // without any alert.
        assertEquals(LoginActivity.class.getName(), started(screen));
        assertNull(SharedPreferencesHelper.getUserInfoBean());
        assertNull(SharedPreferencesHelper.getUserStoreBean());
        assertNull(latestAlert());
    }

    @Test
    public void code60000WithDataOpensTheForcedUpdate() throws Exception {
        JsonObject app = TestServer.get().db.getAsJsonObject("app");
        String minVersion = app.get("minVersion").getAsString();
        // A minimum version of 99.0.0 is above the app's version, so login gets the update reply.
        app.addProperty("minVersion", "99.0.0");
        try {
            LoginActivity screen = login("13800000001", "abc123");
            TestServer.idleUntil(() -> latestAlert() != null);
            AlertDialog update = latestAlert();
            assertEquals("更新提示", ((TextView) update.findViewById(R.id.tv_alert_title)).getText().toString());
            // Forced means a single button is shown and the two-button row is hidden.
            assertEquals(View.VISIBLE, update.findViewById(R.id.tv_alert_button3).getVisibility());// force: no "later"
            assertEquals(View.GONE, update.findViewById(R.id.ll_alert_button).getVisibility());
            assertFalse(screen.isFinishing());
            // Login did not complete: no token is saved and the screen stays open.
            assertNull(SharedPreferencesHelper.getUserTokenBean());
        } finally {
            app.addProperty("minVersion", minVersion);
        }
    }
}
