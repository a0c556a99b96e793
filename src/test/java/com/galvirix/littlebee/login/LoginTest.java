/*
 * Drives the login screen under Robolectric: each test builds LoginActivity, types a mobile and
 * password through Steps, then waits with TestServer.idleUntil until the screen finishes or an
 * alert shows. It then checks which screen was started and what SharedPreferencesHelper holds.
 * TestServer.get() runs before each test, ahead of any request the screen makes. The cases are a
 * normal password login, a rejected password, a login held back by a notice dialog that saves no
 * store, and a relaunch that logs in from a token saved earlier.
 */
package com.galvirix.littlebee.login;

import static com.galvirix.littlebee.login.Steps.latestAlert;
import static com.galvirix.littlebee.login.Steps.login;
import static com.galvirix.littlebee.login.Steps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.module.login.LoginActivity;
import com.galvirix.littlebee.module.login.MainActivity;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: password login from the login screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        // Called only for its side effect; the returned server is not kept here.
        TestServer.get();
    }

    @Test
    public void passwordLoginSavesUserTokenAndTheOneStoreThenOpensMain() throws Exception {
        LoginActivity screen = login("13800000001", "abc123");
        // Login runs asynchronously, so the preference checks below wait until the screen has
        // finished.
        TestServer.idleUntil(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), started(screen));
        assertEquals("zhangsan", SharedPreferencesHelper.getUserInfoBean().getUsername());
        // This account has a single store, so its code is saved with no picker, unlike the
        // two-store account further down.
        assertEquals("2899", SharedPreferencesHelper.getUserStoreBean().getCode());
        assertEquals("13800000001", SharedPreferencesHelper.getUserHistoryMobile());
        // the saved token is the server's session of this user
        String token = SharedPreferencesHelper.getUserTokenBean().getAccess_token();
        // Looks the saved token up in the server's session map; a missing session would throw here
        // rather than fail an assert.
        assertEquals("zhangsan", TestServer.get().sessions.get(token).user.get("username").getAsString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity screen = login("13800000001", "abc999");
        // Waits for the rejection dialog, since the reply arrives asynchronously.
        TestServer.idleUntil(() -> latestAlert() != null);
        assertEquals("手机号或密码错误", shadowOf(latestAlert()).getMessage().toString());
        // After a rejection the screen stays open and no token has been stored.
        assertFalse(screen.isFinishing());
        assertNull(SharedPreferencesHelper.getUserTokenBean());
    }

    @Test
    public void weakPasswordGetsTheNoticeAndTwoStoresSaveNone() throws Exception {
        LoginActivity screen = login("13800000002", "123456");
        // This account's login first shows a notice, and the screen does not finish until it is
        // answered.
        TestServer.idleUntil(() -> latestAlert() != null);
        AlertDialog notice = latestAlert();
        assertEquals("重要提示", shadowOf(notice).getTitle().toString());
        assertFalse(screen.isFinishing());
        // Only the positive button lets the login go on to MainActivity.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idleUntil(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), started(screen));
        assertEquals("lisi", SharedPreferencesHelper.getUserInfoBean().getUsername());
        // With two stores nothing is saved until the user picks one.
        assertNull(SharedPreferencesHelper.getUserStoreBean());
    }

    @Test
    public void savedTokenLogsInAgainWithTheSameToken() throws Exception {
        // Leaves a token in preferences, as an earlier session would.
        TestServer.signIn("13800000001", "abc123");
        String token = SharedPreferencesHelper.getUserTokenBean().getAccess_token();
        // Clearing only the user info means the username asserted below must come back from the
        // server, not from preferences.
        SharedPreferencesHelper.saveUserInfoBean(null);

        // No typing here: opening the screen by itself must start the automatic login.
        LoginActivity screen = Steps.loginScreen();
        TestServer.idleUntil(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), started(screen));
        assertEquals("zhangsan", SharedPreferencesHelper.getUserInfoBean().getUsername());
        // The same token as before, so automatic login reuses it rather than replacing it.
        assertEquals(token, SharedPreferencesHelper.getUserTokenBean().getAccess_token());
    }
}
