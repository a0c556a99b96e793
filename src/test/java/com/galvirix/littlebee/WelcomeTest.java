/*
 * Robolectric tests of the first launch. setUp makes the server from TestServer.get report the
 * build's own version, so by default no update is offered. agreeAndGrant clicks agree in the
 * privacy dialog, then walks the permission library's activities until one has asked, and grants
 * everything. The tests then run the main looper until the welcome screen finishes into
 * LoginActivity, or until an update AlertDialog appears. ShadowDownloads is installed so the
 * download progress refresh can query the download manager.
 */
package com.galvirix.littlebee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.galvirix.littlebee.module.login.LoginActivity;
import com.galvirix.littlebee.module.login.WelcomeActivity;
import com.galvirix.littlebee.stubserver.StubServer;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.yanzhenjie.permission.PermissionActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the program's start, from LittleBeeApplication and WelcomeActivity as the manifest joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDownloads.class)
public class WelcomeTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // Matching the installed version means the version check finds nothing newer;
        // newerVersionOpensUpdateDialogAndDownloads overrides this value.
        server.db.getAsJsonObject("app").addProperty("version", BuildConfig.VERSION_NAME);
    }

    private static android.app.Dialog privacyDialog() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is expected to be the privacy dialog, still open.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Agrees, then answers the permission request as the user would: all granted. */
    private static void agreeAndGrant(WelcomeActivity activity) {
        privacyDialog().findViewById(R.id.tv_agree).performClick();
        // Agreeing stores the flag that suppresses the privacy dialog on later starts.
        assertTrue(SharedPreferencesHelper.getBooleanFromShared("SP_NOT_FIRST_START"));
        // the library's screen first asks whether to show a rationale, then starts itself again to ask
        Application app = RuntimeEnvironment.getApplication();
        PermissionActivity permissionActivity;
        ShadowActivity.PermissionsRequest request;
        // Loops until a started PermissionActivity has actually issued a request; each round
        // builds the next activity that the app or the previous round started.
        do {
            Intent ask = shadowOf(app).getNextStartedActivity();
            assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
            permissionActivity = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
            request = shadowOf(permissionActivity).getLastRequestedPermission();
        } while (request == null);
        // Permissions are granted both in the shadow application and in the result passed below,
        // so later permission checks agree with that result.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The grant reaches the library only through this direct callback call.
        permissionActivity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    @Test
    public void cancelIsRememberedAndFinishes() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Cancel must finish the activity, leave the first-start flag false and start nothing.
        privacyDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(SharedPreferencesHelper.getBooleanFromShared("SP_NOT_FIRST_START"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreeAsksPermissionsThenSameVersionOpensLoginAndSecondStartSkipsDialog() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        agreeAndGrant(activity);
        // The version answer comes from network threads, so the looper runs until the activity
        // finishes.
        TestServer.idleUntil(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Clears the recorded dialogs, so the check below sees only those of the second start.
        ShadowDialog.reset();
        WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A dialog holding tv_agree would be the privacy dialog, and none may show once
        // SP_NOT_FIRST_START is set.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.tv_agree) != null));
        TestServer.idleUntil(second::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionOpensUpdateDialogAndDownloads() throws Exception {
        // A server version above the build's own triggers the update prompt.
        server.db.getAsJsonObject("app").addProperty("version", "9.0.0");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.android.providers.downloads");// the phone's download service
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        agreeAndGrant(activity);
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("更新提示", ((TextView) update.findViewById(R.id.tv_alert_title)).getText().toString());
        assertTrue(((TextView) update.findViewById(R.id.tv_alert_content)).getText().toString().contains("修复已知问题"));
        // The update prompt keeps the welcome screen open instead of moving on to login.
        assertFalse(activity.isFinishing());

        update.findViewById(R.id.tv_alert_button1).performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        // Exactly one download is enqueued, for the APK path under the server's base URL.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(server.getBaseUrl() + "download/littlebee.apk", shadowOf(request).getUri().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));// the progress, while the size is not known
        assertEquals("进度：0%", ((TextView) update.findViewById(R.id.tv_download)).getText().toString());
    }
}
