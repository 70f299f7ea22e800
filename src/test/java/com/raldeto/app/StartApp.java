/*
 * Runs the app once, from the launcher intent to the wallet home, for a user funded with 12345
 * cents. It waits for the balance, prints it and saves a screenshot; native graphics mode is what
 * the screenshot helper needs.
 */
package com.raldeto.app;

import static com.raldeto.app.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.raldeto.app.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.AppServer;

/**
 * The start command (see README): the app under Robolectric, against the server replacement, for
 * a signed-in user with a wallet of 123.45 yuan, from the launcher Intent to the wallet home.
 * Writes the screen to target/screens/start-screen.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = AppTestSupport.server();
        AppTestSupport.walletWith(server, AppTestSupport.me(), 12345);

        Intent launcher = AppTestSupport.context().getPackageManager().getLaunchIntentForPackage("com.raldeto.app");
        Activity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // MainActivity's first started intent is taken as the wallet home without checking its
        // class. That class is loaded by name and built with the same intent.
        Intent walletHome = shadowOf(main).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Class.forName(walletHome.getComponent().getClassName())
                .asSubclass(Activity.class), walletHome).setup().get();
        TextView amount = home.findViewById(com.welmebex.service.sdk.R.id.amount);
        // The amount view shows "--" until the wallet answer arrives from another thread, so the
        // wait ends on any other text.
        waitFor(() -> !"--".contentEquals(amount.getText()));
        System.out.println("wallet home shows balance " + amount.getText());
        AppTestSupport.screenshot(home, "start-screen");
        System.out.println("screen written to target/screens/start-screen.png");
    }
}
