package com.galvirix.littlebee;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvirix.littlebee.stubserver.StubServer;

import java.util.function.BooleanSupplier;

/** The stand-in backend, started once for the test run, with the app's base URL pointed at it. */
public final class TestServer {
    private static StubServer server;

    public static synchronized StubServer get() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("littlebee.baseUrl", server.getBaseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds: answers arrive from the network threads. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }
}
