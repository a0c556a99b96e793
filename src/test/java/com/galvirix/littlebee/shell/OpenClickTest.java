/*
 * Opens OpenClickActivity with a push message in the JMessageExtra extra and checks where the tap
 * leads. When the main screen is running it goes straight to the web app. Otherwise it goes to the
 * welcome screen first, and MainActivity opens the web app after login. The statics in
 * LittleBeeApplication carry that state between screens and are cleared before and after each
 * test.
 */
package com.galvirix.littlebee.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galvirix.littlebee.LittleBeeApplication;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.module.login.MainActivity;
import com.galvirix.littlebee.module.login.OpenClickActivity;
import com.galvirix.littlebee.module.login.WelcomeActivity;
import com.galvirix.littlebee.module.scanner.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: a tap on a push notification, as the push SDK opens OpenClickActivity. */
@RunWith(RobolectricTestRunner.class)
public class OpenClickTest {

    @Before
    @After
    public void reset() {
        LittleBeeApplication.isMainRunning = false;
        LittleBeeApplication.clientId = "";
        LittleBeeApplication.state = "";
    }

    private static OpenClickActivity click() {
        // The notification's n_extras client_id and state are what the web app later receives as
        // client_id and code.
        String message = "{\"msg_id\":\"58546795\",\"rom_type\":0,\"n_title\":\"任务提醒\",\"n_content\":\"您有一条新的任务\","
                + "\"n_extras\":{\"client_id\":\"task\",\"state\":\"rwzx\"}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenClickActivity.class).putExtra("JMessageExtra", message);
        return Robolectric.buildActivity(OpenClickActivity.class, intent).setup().get();
    }

    private static void assertWebApp(Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("task", intent.getStringExtra("client_id"));
        assertEquals("rwzx", intent.getStringExtra("code"));
    }

    @Test
    public void clickWhileTheMainScreenRunsOpensTheWebApp() {
        // With the main screen marked as running, the tap opens the web app at once and leaves no
        // pending client id.
        LittleBeeApplication.isMainRunning = true;
        OpenClickActivity open = click();
        assertWebApp(shadowOf(open).getNextStartedActivity());
        assertTrue(open.isFinishing());
        assertEquals("", LittleBeeApplication.clientId);
    }

    @Test
    public void clickBeforeLoginOpensWelcomeAndTheMainScreenOpensTheWebAppLater() throws Exception {
        OpenClickActivity open = click();
        Intent welcome = shadowOf(open).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TOP, with nothing else set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, welcome.getFlags());
        assertTrue(open.isFinishing());

        TestServer.signIn("13800000001", "abc123");
        MainActivity main = Steps.startMain();
        // The app held back from the tap is opened when the main screen starts, and the stored
        // client id is cleared.
        assertWebApp(shadowOf(main).getNextStartedActivity());
        assertEquals("", LittleBeeApplication.clientId);
    }
}
