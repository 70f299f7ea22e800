package com.raldeto.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.net.RetrofitManager;

import com.raldeto.app.common.PayConstant;

import java.util.function.BooleanSupplier;

import standin.AppServer;
import standin.SignIn;

/**
 * What every test needs: the server replacement, the app pointed at it, a signed-in user, and a
 * way to wait for answers that arrive on other threads.
 */
public final class AppTestSupport {
    public static final String ME = "u1";

    private AppTestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The server, with the app's base url setting pointing at it and ME signed in.
     */
    public static AppServer server() throws Exception {
        AppServer server = AppServer.start();
        context().getSharedPreferences(PayConstant.API_SP_NAME_NET, Context.MODE_PRIVATE).edit()
                .putString(RetrofitManager.KEY_BASE_URL, server.baseUrl()).commit();
        SignIn.signIn(context(), ME, "小明", "13800000000", "");
        return server;
    }

    /**
     * Runs the main looper until the condition holds, for up to five seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
