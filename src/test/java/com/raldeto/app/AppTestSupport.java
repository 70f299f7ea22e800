/*
 * Shared helpers for the Robolectric tests. server() resets the view-model factory, starts
 * AppServer, stores its base url and signs in a new user; walletWith and paid then drive the app's
 * WalletRepository against that server. Results arrive as LiveData filled from other threads, so
 * await and waitFor pump the main looper until a value settles. The signed-in id lives in a static
 * field that signIn sets and me() reads.
 */
package com.raldeto.app;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.raldeto.app.common.PayConstant;
import com.raldeto.app.db.model.WalletInfo;
import com.raldeto.app.model.Resource;
import com.raldeto.app.model.Status;
import com.raldeto.app.model.wallet.RechargeOrder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.net.RetrofitManager;
import app.net.WalletRepository;
import standin.AppServer;
import standin.SignIn;

/**
 * What the tests need: the server replacement with the app pointed at it, a fresh signed-in user
 * per test, wallets with money, and waiting for answers that arrive on other threads.
 */
public final class AppTestSupport {
    /**
     * The counter is shared by every test in the JVM, so ids from newUser go user1, user2 and so
     * on and never repeat within a run.
     */
    private static final AtomicInteger users = new AtomicInteger();
    private static String me;

    private AppTestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static String me() {
        return me;
    }

    /**
     * A new user id, known to the server under the given name.
     */
    public static String newUser(AppServer server, String name) {
        String id = "user" + users.incrementAndGet();
        server.addUser(id, name, "");
        return id;
    }

    /**
     * The server, with the app's base url setting pointing at it and a new user signed in. The
     * screens' view models get this test's Application: lifecycle's factory keeps the first one it
     * was given in a static field, which is cleared here.
     */
    public static AppServer server() throws Exception {
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // This must run before any activity is built in the test, or screens would get a factory
        // holding an earlier Application.
        factory.set(null, null);
        AppServer server = AppServer.start();
        // commit writes synchronously, so the base url is stored before the repository or any
        // screen reads it.
        context().getSharedPreferences(PayConstant.API_SP_NAME_NET, Context.MODE_PRIVATE).edit()
                .putString(RetrofitManager.KEY_BASE_URL, server.baseUrl()).commit();
        signIn(newUser(server, "小明"));
        return server;
    }

    public static void signIn(String userId) {
        me = userId;
        SignIn.signIn(context(), userId, "小明", "13800000000", "");
    }

    /**
     * Opens a wallet for the user through the app, tops it up by the given cents, and, for the
     * signed-in user, fetches it so its id and row are cached as the wallet home would.
     */
    public static WalletInfo walletWith(AppServer server, String userId, long cents) throws Exception {
        WalletRepository repository = new WalletRepository(context());
        // The create result is awaited only for ordering; its status is not checked.
        await(repository.createWallet(userId, "13800000000", "123456", ""));
        // Zero or negative cents skip the top-up and leave the wallet empty.
        if (cents > 0) {
            paid(server, repository.getTopUpOrder(userId, String.valueOf(cents)));
        }
        // Other users' wallets are created and funded but not fetched, so the call returns null
        // for them.
        return userId.equals(me) ? await(repository.fetchWallet(userId)).data : null;
    }

    /**
     * Waits for the order the app asked for and settles it, as the billing side does once it is
     * paid; its request id.
     */
    public static String paid(AppServer server, LiveData<Resource<RechargeOrder>> order) throws InterruptedException {
        // This needs the order request to succeed with data, since its request id is what the
        // server settles.
        String requestId = await(order).data.getRequestId();
        server.settleOrder(requestId);
        return requestId;
    }

    /**
     * Observes until the value is no longer LOADING.
     */
    public static <T> Resource<T> await(LiveData<Resource<T>> live) throws InterruptedException {
        AtomicReference<Resource<T>> value = new AtomicReference<>();
        live.observeForever(value::set);
        // The observer keeps the latest emission. The wait ends on the first non-LOADING value, so
        // an ERROR is returned just like a SUCCESS and the caller must check status.
        waitFor(() -> value.get() != null && value.get().status != Status.LOADING);
        return value.get();
    }

    /**
     * Runs the main looper until the condition holds, for up to five seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Idling runs posted main-thread work, such as LiveData postValue deliveries, before
            // the check. A condition that is already true therefore returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The test fails once five seconds pass; the 10 ms sleep gives background threads time
            // to answer between rounds.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /**
     * Starts the activity the given one asked for, as the system would.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each started intent can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotEquals(null, intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        // setup takes the new activity through create, start, resume and visible, using the intent
        // it was started with.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Writes what the activity's window shows to target/screens/name.png (needs native graphics).
     */
    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured EXACTLY at its current size and laid out at the same bounds,
        // so draw uses that size. A window with zero width or height would make createBitmap
        // throw.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
