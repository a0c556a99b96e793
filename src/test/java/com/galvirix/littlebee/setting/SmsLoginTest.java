/*
 * Drives an SMS login through LoginActivity against the stub server. It then checks that the
 * stored token is a live server session for the same user, and that MainActivity, built from the
 * login's own intent, opens the store picker and switches between two bottom tabs. A second test
 * builds the network objects through ApplicationModule in the order each one needs the last. It
 * shows that a request sent with an expired access token is refreshed and retried inside OkHttp.
 * Both tests read codes that SettingRoutes records only after a code has been requested.
 */
package com.galvirix.littlebee.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.core.dagger.ApplicationModule;
import com.galvirix.littlebee.core.libs.CurrentUser;
import com.galvirix.littlebee.core.libs.json.JSON;
import com.galvirix.littlebee.module.main.LoginActivity;
import com.galvirix.littlebee.module.main.MainActivity;
import com.galvirix.littlebee.module.setting.ChangeStoreActivity;
import com.galvirix.littlebee.module.setting.SettingFragment;
import com.galvirix.littlebee.service.apiservice.ApiClient;
import com.galvirix.littlebee.service.apiservice.ApiResponse;
import com.galvirix.littlebee.service.apiservice.ApiService;
import com.galvirix.littlebee.service.apiservice.ApiSuccessResponse;
import com.galvirix.littlebee.service.apiservice.interceptors.ApiRequestInterceptor;
import com.galvirix.littlebee.service.apiservice.requests.UserInfoRequestBody;
import com.galvirix.littlebee.model.UserInfo;
import com.galvirix.littlebee.stubserver.SettingRoutes;
import com.galvirix.littlebee.stubserver.StubServer;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.moshi.Moshi;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

/** Job 24: the other version's SMS login and its two-tab main screen, on the shared session. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
    /**
     * The mobile number both tests use: the server maps it to the user "lisi", and SettingRoutes
     * keeps the code sent to it under this key.
     */
    private static final String MOBILE = "13800000002";

    @Test
    public void smsLoginOpensTheTwoTabMainOnTheSharedSession() throws Exception {
        TestServer.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.textMobile)).setText(MOBILE);
        login.findViewById(R.id.buttonRequestSMS).performClick();
        // Waits for the success toast, because until the code request has been answered
        // SettingRoutes holds no code for MOBILE to read on the next line.
        TestServer.idleUntil(() -> "短信验证码发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.textSmsCode)).setText(SettingRoutes.smsCodes.get(MOBILE));
        // With both the mobile and the code filled in, the login button must already be enabled,
        // or the click below would do nothing.
        assertTrue(login.findViewById(R.id.buttonLogin).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        login.findViewById(R.id.buttonLogin).performClick();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still returns it.
        TestServer.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the main version's client now holds the same login
        assertEquals("lisi", TestServer.get().sessions.get(
                SharedPreferencesHelper.getUserTokenBean().getAccess_token()).user.get("username").getAsString());

        // Built from the intent the login started, so MainActivity gets whatever extras the login
        // put on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("李四，欢迎您！", ((TextView) main.findViewById(R.id.tv_user_title)).getText().toString());// the same user
        // Setting up the main screen starts the store picker at once, marked with FROM_TO_MAIN.
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(ChangeStoreActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("FROM_TO_MAIN", false));
        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigationView);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // The layout holds two bottom bars; on this login path only bottomNavigationView is shown,
        // and it has two tabs.
        assertEquals(View.GONE, main.findViewById(R.id.bottom_navigation_view).getVisibility());
        assertEquals(2, tabs.getMenu().size());
        tabs.setSelectedItemId(R.id.setting);
        // Idling lets the tab's fragment transaction commit before the primary navigation fragment
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof SettingFragment);
    }

    /** ApiRequestInterceptor, wired as the Dagger graph wires it: a 401 refreshes and retries with Bearer. */
    @Test
    public void anExpiredAccessTokenIsRefreshedAndTheRequestRetried() throws Exception {
        StubServer server = TestServer.get();
        // Each provider is built from the ones before it: Moshi, JSON, CurrentUser over the app's
        // shared preferences, the interceptor, OkHttp, Retrofit, ApiClient; the one interceptor
        // and the one CurrentUser are shared by OkHttp and ApiClient.
        ApplicationModule module = new ApplicationModule();
        Moshi moshi = module.moshi();
        JSON json = module.json(moshi);
        CurrentUser user = module.currentUser(module.sharedPreferences(RuntimeEnvironment.getApplication()), json);
        ApiRequestInterceptor interceptor = module.apiRequestInterceptor(user);
        Retrofit retrofit = module.retrofit(module.okHttpClient(interceptor), moshi);
        ApiClient client = module.apiClient(retrofit, user, interceptor);

        // Requesting a code first makes the server record one for MOBILE, which the login call
        // then sends.
        client.smsCode(MOBILE).blockingAwait();
        assertEquals("lisi", client.login(MOBILE, SettingRoutes.smsCodes.get(MOBILE)).blockingGet().getUserName());
        String expired = user.authToken().getAccessToken();
        // Setting the server session's access deadline to 0 makes the stored token count as
        // expired on the next request.
        server.sessions.get(expired).accessUntil = 0;

        // Goes through a bare ApiService, not ApiClient, so only the interceptor inside OkHttp can
        // answer the 401; the call still yields success data.
        ApiResponse<UserInfo> response = retrofit.create(ApiService.class).userInfo(new UserInfoRequestBody(MOBILE)).blockingGet();
        assertEquals("lisi", ((ApiSuccessResponse<UserInfo>) response).getData().getUserName());
        // The token in CurrentUser has changed, so the refresh wrote its new token back to the
        // shared user.
        assertNotEquals(expired, user.authToken().getAccessToken());
    }
}
