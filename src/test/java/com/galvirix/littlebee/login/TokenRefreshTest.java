/*
 * Checks that an expired access token is renewed during automatic login. After a sign-in, the
 * server session of the saved token gets accessUntil 0, and opening the login screen must still
 * reach MainActivity. Afterwards preferences hold a different token, the server has dropped the
 * old session, and the new session belongs to the same user.
 */
package com.galvirix.littlebee.login;

import static com.galvirix.littlebee.login.Steps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.module.login.LoginActivity;
import com.galvirix.littlebee.module.login.MainActivity;
import com.galvirix.littlebee.stubserver.StubServer;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2, token refresh: an expired access token is refreshed by TokenAuthenticator and the request retried. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    @Test
    public void expiredAccessTokenIsRefreshedAndAutoLoginGoesOn() throws Exception {
        StubServer server = TestServer.get();
        TestServer.signIn("13800000001", "abc123");
        String old = SharedPreferencesHelper.getUserTokenBean().getAccess_token();
        // An accessUntil of 0 lies in the past, so the next request with this token meets an
        // expired session.
        server.sessions.get(old).accessUntil = 0;

        LoginActivity screen = Steps.loginScreen();
        TestServer.idleUntil(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), started(screen));
        String fresh = SharedPreferencesHelper.getUserTokenBean().getAccess_token();
        assertNotEquals(old, fresh);
        // The old session is gone, so the refresh replaced it rather than adding a second one.
        assertNull(server.sessions.get(old));
        assertEquals("zhangsan", server.sessions.get(fresh).user.get("username").getAsString());
        assertEquals("zhangsan", SharedPreferencesHelper.getUserInfoBean().getUsername());
    }
}
