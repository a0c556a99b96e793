/*
 * Covers MainActivity as it starts after login. It opens the store picker when no store is saved
 * and uploads the push registration id to the stub user's record on each start. Its four bottom
 * tabs swap fragments in the container, and back pressed twice exits. The notification-permission
 * prompt shows at most once in seven days. The tests change the stub user's record and the static
 * LittleBeeApplication.PushID and restore both in finally blocks and tearDown; exitStatusOf turns
 * System.exit into a returned status.
 */
package com.galvirix.littlebee.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galvirix.littlebee.LittleBeeApplication;
import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.module.contact.ContactFragment;
import com.galvirix.littlebee.module.home.NewHomeFragment;
import com.galvirix.littlebee.module.login.MainActivity;
import com.galvirix.littlebee.module.setting.ChangeStoreActivity;
import com.galvirix.littlebee.module.setting.SettingFragment;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the main screen after login. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @After
    public void tearDown() {
        // Clears the static push id so the next test does not start with this one's registration.
        LittleBeeApplication.PushID = "";
    }

    /**
     * Returns the first fragment in the container whose hidden flag is off, or null; fragments
     * that earlier tabs left attached are skipped because they are hidden.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.container && !f.isHidden()) return f;
        }
        return null;
    }

    /** The labels of the tabs that show both their icon and their label. */
    private static List<String> shownTabs(BottomNavigationView tabs) {
        List<String> shown = new ArrayList<>();
        // The first child of the navigation view is the menu view that holds one item view per
        // tab.
        ViewGroup items = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            // Both label ids are checked for each item, so a tab counts by whichever label is
            // visible; an item whose icon has no drawable is not counted.
            for (int label : new int[] {com.google.android.material.R.id.smallLabel, com.google.android.material.R.id.largeLabel}) {
                TextView text = item.findViewById(label);
                ImageView icon = item.findViewById(com.google.android.material.R.id.icon);
                if (text.getVisibility() == View.VISIBLE && icon.getDrawable() != null) shown.add(text.getText().toString());
            }
        }
        return shown;
    }

    @Test
    public void noStoreOpensPickerPushIdIsUploadedTabsSwitchAndBackTwiceExits() throws Exception {
        JsonObject lisi = TestServer.get().findUser("mobile", "13800000002");
        // Removing pushId makes the upload observable: the test then waits for the server to write
        // it back.
        lisi.remove("pushId");
        try {
            TestServer.signIn("13800000002", "123456");// two stores: none saved
            ShadowLooper.idleMainLooper();// the welcome and login screens' time: the push SDK registers
            MainActivity main = Steps.startMain();

            // This user has two stores and none is saved, so the main screen starts the picker
            // first.
            Intent picker = shadowOf(main).getNextStartedActivity();
            assertEquals(ChangeStoreActivity.class.getName(), picker.getComponent().getClassName());
            assertTrue(picker.getBooleanExtra("FROM_TO_MAIN", false));
            TestServer.idleUntil(() -> lisi.has("pushId"));// the push SDK's registration id
            String pushId = lisi.get("pushId").getAsString();
            assertFalse(pushId.isEmpty());
            lisi.remove("pushId");// the next start uploads the same one
            // Clearing the static and running the application's onCreate again acts as a fresh
            // start, so the push id must be obtained and sent once more.
            LittleBeeApplication.PushID = "";
            RuntimeEnvironment.getApplication().onCreate();
            ShadowLooper.idleMainLooper();
            Steps.startMain();
            TestServer.idleUntil(() -> lisi.has("pushId"));
            // The second upload carries the same registration id as the first.
            assertEquals(pushId, lisi.get("pushId").getAsString());

            assertTrue(shown(main) instanceof NewHomeFragment);
            // This flow uses bottom_navigation_view, whose four tabs all show an icon and a label.
            BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation_view);
            assertEquals(Arrays.asList("首页", "消息", "通讯录", "设置"), shownTabs(tabs));
            assertNull(main.getSupportActionBar());// each screen draws its own title bar
            // Each tab switch is committed asynchronously, so the looper is idled before the shown
            // fragment is read.
            tabs.setSelectedItemId(R.id.contact);
            ShadowLooper.idleMainLooper();
            assertTrue(shown(main) instanceof ContactFragment);
            tabs.setSelectedItemId(R.id.setting);
            ShadowLooper.idleMainLooper();
            assertTrue(shown(main) instanceof SettingFragment);
            tabs.setSelectedItemId(R.id.home);
            ShadowLooper.idleMainLooper();
            assertTrue(shown(main) instanceof NewHomeFragment);

            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            // The first back press only arms the exit and shows the toast; the activity keeps
            // running.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));// too late: asks again
            ShadowToast.reset();
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            // A third press, inside the window armed by the second, calls System.exit with status
            // 0, which exitStatusOf catches.
            assertEquals(Integer.valueOf(0), exitStatusOf(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));// disarmed for other tests
        } finally {
            lisi.remove("pushId");
        }
    }

    @Test
    public void notificationPromptAtMostOnceInSevenDays() throws Exception {
        TestServer.signIn("13800000001", "abc123");
        Context app = RuntimeEnvironment.getApplication();
        // With notifications switched off for the app, the main screen prompts when it starts.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);

        MainActivity main = Steps.startMain();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("请打开示例助手的通知权限?", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // The positive button opens the system's per-app notification settings.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());

        // A second start straight after the first is inside the seven-day window, so no dialog is
        // created.
        ShadowDialog.reset();
        Steps.startMain();
        assertNull(ShadowDialog.getLatestDialog());

        long eightDays = Duration.ofDays(8).toMillis();
        // Moving the saved last prompt time back eight days puts the next start outside the
        // window, so the prompt shows again.
        SharedPreferencesHelper.saveLongInShared("SP_LAST_NOTIFY_TIME", System.currentTimeMillis() - eightDays);
        Steps.startMain();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Runs the action and returns the status it exits the process with (null: it does not). */
    @SuppressWarnings("removal")
    private static Integer exitStatusOf(Runnable action) {
        // Carries the exit status out of checkExit; as a SecurityException it is a kind checkExit
        // is allowed to throw.
        class Exit extends SecurityException {
            final int status;

            Exit(int status) {
                this.status = status;
            }
        }
        SecurityManager old = System.getSecurityManager();
        // The replacement allows every permission, including the one needed to restore the old
        // manager, and turns any exit into an Exit.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        try {
            action.run();
            // Returning normally means the action did not try to exit.
            return null;
        } catch (Exit e) {
            return e.status;
        } finally {
            // Restored in every case, so code after this runs under the previous manager again.
            System.setSecurityManager(old);
        }
    }
}
