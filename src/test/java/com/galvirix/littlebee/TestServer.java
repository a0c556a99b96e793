package com.galvirix.littlebee;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.model.UserTokenBean;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.Service;
import com.galvirix.littlebee.stubserver.StubServer;
import com.galvirix.littlebee.util.AesUtils;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The stand-in backend, started once for the test run, with the app's base URL pointed at it. */
public final class TestServer {
    private static StubServer server;

    public static synchronized StubServer get() throws Exception {
        // ButterKnife's click debounce is one static flag, set back by a posted message; a test that
        // ends before that message runs would leave every @OnClick of the next test dead
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("littlebee.baseUrl", server.getBaseUrl());
        }
        return server;
    }

    /** Signs in through the app's own client as LoginActivity does, saving the same session. */
    public static UserInfoBean signIn(String mobile, String password) throws Exception {
        get();
        Service service = Client.getInstance().getApiService();
        UserTokenBean token = service.login("mobile", mobile, AesUtils.encode(password, AesUtils.getMiddleKey(mobile)),
                "", LittleBeeApplication.getDeviceIdIMEI(), "", 1).blockingFirst().getData();
        SharedPreferencesHelper.saveUserTokenBean(token);
        SharedPreferencesHelper.saveUserHistoryMobile(mobile);
        UserInfoBean user = service.getUserInfo().blockingFirst().getData();
        SharedPreferencesHelper.saveUserInfoBean(user);
        if (user.getStores() != null && user.getStores().size() == 1) {
            SharedPreferencesHelper.saveUserStoreBean(user.getStores().get(0));
        }
        return user;
    }

    /** Runs the main looper until the condition holds: answers arrive from the network threads. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // the looper's clock goes on with the real one, so delayed posts (a spinner's minimum time) run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }
}
