/*
 * Drives the settings tab of MainActivity under Robolectric and follows each entry into its
 * screen: user info with logout, the store picker MainActivity opens when no store is saved, the
 * password change and the version check. openFromSettings signs in, drains the intents
 * MainActivity starts on launch, selects the settings tab and returns the intent of the tapped
 * entry. start checks that intent's target and then builds it. Tests that change the server's data
 * restore it in finally, so later tests see the original password and app version.
 */
package com.galvirix.littlebee.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.galvirix.littlebee.BuildConfig;
import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.module.login.MainActivity;
import com.galvirix.littlebee.module.setting.AppVersionActivity;
import com.galvirix.littlebee.module.setting.ChangePasswordActivity;
import com.galvirix.littlebee.module.setting.ChangeStoreActivity;
import com.galvirix.littlebee.module.setting.UserInfoActivity;
import com.galvirix.littlebee.stubserver.StubServer;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 23: the settings tab of the main screen and the four screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /** Signs in, opens the settings tab of the main screen and taps one of its entries. */
    private static Intent openFromSettings(String mobile, String password, int entry) throws Exception {
        // Leaves a session in preferences, so MainActivity opens as a signed-in user.
        TestServer.signIn(mobile, password);
        // The loop below drains the activities MainActivity starts on launch, so the intent
        // returned at the end is the one the entry click started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.setting);
        // Runs the tab switch's pending work so the entry views exist before the click.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(entry).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails with a clear message when the entry opened a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));// clicks closer than 500 ms are dropped
        activity.findViewById(id).performClick();
    }

    /** The message of core/BaseActivity's error dialog, once it shows. */
    private static String errorMessage(FragmentActivity activity) throws Exception {
        // A dialog counts as shown once its fragment has a view; before that, reading its text
        // would fail.
        TestServer.idleUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DialogFragment && f.getView() != null));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment && f.getView() != null).findFirst().get();
        // The error text sits in the dialog's textMessage view.
        return ((TextView) dialog.requireView().findViewById(R.id.textMessage)).getText().toString();
    }

    @Test
    public void userInfoShowsTheSessionAndLogoutEndsIt() throws Exception {
        StubServer server = TestServer.get();
        // Uses the one-store account, so the store code and name are filled in.
        UserInfoActivity info = start(UserInfoActivity.class, openFromSettings("13800000001", "abc123", R.id.buttonUserInfo));
        assertEquals("手机号：13800000001", text(info, R.id.textUserMobile));
        assertEquals("门店号：2899", text(info, R.id.textStoreCode));
        assertEquals("门店名称：解放碑店", text(info, R.id.textStoreName));
        // Kept to check afterwards that the server ended this session.
        String token = SharedPreferencesHelper.getUserTokenBean().getAccess_token();

        click(info, R.id.buttonLogout);
        // Logout runs asynchronously, and the cleared token marks its end.
        TestServer.idleUntil(() -> SharedPreferencesHelper.getUserTokenBean() == null);
        // Logout goes to the LoginActivity in module.main, not the one in module.login.
        assertEquals(com.galvirix.littlebee.module.main.LoginActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertNull(SharedPreferencesHelper.getUserInfoBean());
        assertNull(SharedPreferencesHelper.getUserStoreBean());
        // The server dropped the session as well as the app clearing its copy.
        assertFalse(server.sessions.containsKey(token));
    }

    @Test
    public void storePickerOfTheMainScreenListsTheStoresAndSavesThePick() throws Exception {
        TestServer.signIn("13800000002", "123456");// two stores: none saved
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no store saved, the first screen MainActivity starts is the picker.
        Intent picker = shadowOf(main).getNextStartedActivity();
        ChangeStoreActivity store = start(ChangeStoreActivity.class, picker);
        ListView list = store.findViewById(R.id.listStore);
        // The adapter is set only once the store list has arrived.
        TestServer.idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("观音桥店（3015）", list.getAdapter().getItem(1));
        store.onBackPressed();// a store must be picked first
        // Idles so that any finish triggered by back would already have happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(store.isFinishing());

        // Picking index 1 saves that store, shows a toast and closes the picker.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("3015", SharedPreferencesHelper.getUserStoreBean().getCode());
        assertEquals("已切换到观音桥店", ShadowToast.getTextOfLatestToast());
        assertTrue(store.isFinishing());
    }

    @Test
    public void changePasswordThenTheNewOneLogsIn() throws Exception {
        // Held so that finally can put the old password back for later tests.
        JsonObject user = TestServer.get().findUser("mobile", "13800000001");
        try {
            ChangePasswordActivity screen = start(ChangePasswordActivity.class,
                    openFromSettings("13800000001", "abc123", R.id.buttonChangePassword));
            ((EditText) screen.findViewById(R.id.textOldPassword)).setText("abc123");
            ((EditText) screen.findViewById(R.id.textNewPassword)).setText("bee2024");
            ((EditText) screen.findViewById(R.id.textConfirmPassword)).setText("bee2024");
            click(screen, R.id.buttonSubmit);
            // A successful change clears the saved token and so logs the user out.
            TestServer.idleUntil(() -> SharedPreferencesHelper.getUserTokenBean() == null);
            assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
            assertEquals(com.galvirix.littlebee.module.main.LoginActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            // The new password now signs in to the same user.
            assertEquals("zhangsan", TestServer.signIn("13800000001", "bee2024").getUsername());
        } finally {
            // Restores the password even when an assert above failed.
            user.addProperty("password", "abc123");
        }
    }

    @Test
    public void changePasswordRefusesAWeakNewOneAndAWrongOldOne() throws Exception {
        Intent intent = openFromSettings("13800000001", "abc123", R.id.buttonChangePassword);
        assertEquals(ChangePasswordActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept so that the screen can be recreated below.
        ActivityController<ChangePasswordActivity> controller = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup();
        ChangePasswordActivity screen = controller.get();
        ((EditText) screen.findViewById(R.id.textOldPassword)).setText("abc999");
        ((EditText) screen.findViewById(R.id.textNewPassword)).setText("12345678");
        ((EditText) screen.findViewById(R.id.textConfirmPassword)).setText("12345678");
        click(screen, R.id.buttonSubmit);
        // An all-digit password fails the local check before any request, so the toast is there
        // without idling.
        assertEquals("密码必须由数字和字母组成", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.textNewPassword)).setText("bee2024");
        ((EditText) screen.findViewById(R.id.textConfirmPassword)).setText("bee2024");
        click(screen, R.id.buttonSubmit);
        // The new password passes locally, so the request goes out and the server's refusal shows
        // in the error dialog.
        assertEquals("原密码错误", errorMessage(screen));
        // Nothing changed: the user is still signed in and the server kept the old password.
        assertNotNull(SharedPreferencesHelper.getUserTokenBean());
        assertEquals("abc123", TestServer.get().findUser("mobile", "13800000001").get("password").getAsString());

        // the screen turns while the error shows: the dialog that the system restores closes
        ChangePasswordActivity turned = controller.recreate().get();
        // Lets the restored dialog fragment run its lifecycle before the fragments are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(turned.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DialogFragment));
    }

    @Test
    public void appVersionSaysLatestOrOffersTheUpdate() throws Exception {
        // The app entry in the server's db holds the version that the check compares with.
        JsonObject app = TestServer.get().db.getAsJsonObject("app");
        // Equal to the running build, so the first check finds nothing newer.
        app.addProperty("version", BuildConfig.VERSION_NAME);
        try {
            AppVersionActivity screen = start(AppVersionActivity.class,
                    openFromSettings("13800000001", "abc123", R.id.buttonVersion));
            assertEquals("当前版本：" + BuildConfig.VERSION_NAME, text(screen, R.id.textVersion));
            // The screen checks once when it opens, and the result arrives as a toast.
            TestServer.idleUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

            // A higher server version makes the next check offer the update dialog.
            app.addProperty("version", "9.0.0");
            click(screen, R.id.buttonCheckVersion);
            TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("更新提示", ((TextView) update.findViewById(R.id.tv_alert_title)).getText().toString());
        } finally {
            // Puts the server's version back for later tests, whatever happened above.
            app.addProperty("version", BuildConfig.VERSION_NAME);
        }
    }
}
