package com.raldeto.app;

import static com.raldeto.app.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.raldeto.app.model.Resource;
import com.raldeto.app.model.wallet.RechargeOrder;
import com.raldeto.app.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import app.net.WalletRepository;
import standin.AppServer;

/**
 * The start command (see README): the app under Robolectric, against the server replacement, for
 * a signed-in user with a wallet of 123.45 yuan, from the launcher Intent to the wallet home.
 * Writes the screen to target/start-screen.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = AppTestSupport.server();
        server.addUser(AppTestSupport.ME, "小明", "");
        WalletRepository wallets = new WalletRepository(AppTestSupport.context());
        AtomicReference<Resource<?>> opened = new AtomicReference<>();
        wallets.createWallet(AppTestSupport.ME, "13800000000", "123456", "").observeForever(opened::set);
        waitFor(() -> opened.get().data != null || opened.get().status != com.raldeto.app.model.Status.LOADING);
        AtomicReference<Resource<RechargeOrder>> order = new AtomicReference<>();
        wallets.getTopUpOrder(AppTestSupport.ME, "12345").observeForever(order::set);
        waitFor(() -> order.get().data != null);
        server.settleOrder(order.get().data.getRequestId());

        Intent launcher = AppTestSupport.context().getPackageManager().getLaunchIntentForPackage("com.raldeto.app");
        Activity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        Intent walletHome = shadowOf(main).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Class.forName(walletHome.getComponent().getClassName())
                .asSubclass(Activity.class), walletHome).setup().get();
        TextView amount = home.findViewById(com.welmebex.service.sdk.R.id.amount);
        waitFor(() -> !"--".contentEquals(amount.getText()));
        System.out.println("wallet home shows balance " + amount.getText());
        screenshot(home, new File("target/start-screen.png"));
    }

    static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + file.getAbsolutePath());
    }
}
