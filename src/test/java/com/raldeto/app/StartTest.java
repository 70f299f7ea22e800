/*
 * Checks the app's entry paths against AppServer. A funded user goes from the launcher through
 * MainActivity to PayCenterActivity showing the balance. A user without a wallet is sent to
 * OpenWalletActivity. A pending intent set on SealApp fires on one resume only.
 */
package com.raldeto.app;

import static com.raldeto.app.AppTestSupport.follow;
import static com.raldeto.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.raldeto.app.plugin.RedPacketExtensionModule;
import com.raldeto.app.plugin.RedPacketMessage;
import com.raldeto.app.plugin.RedPacketMessageProvider;
import com.raldeto.app.ui.activity.MainActivity;
import com.raldeto.app.ui.activity.OpenWalletActivity;
import com.raldeto.app.ui.activity.PayCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.rong.imkit.RongIM;
import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsToWalletHome() throws Exception {
        AppServer server = AppTestSupport.server();
        AppTestSupport.walletWith(server, AppTestSupport.me(), 12345);
        // SealApp.onCreate ran whole: the bubbles and the panel module are registered
        assertTrue(RongIM.getMessageTemplate(RedPacketMessage.class) instanceof RedPacketMessageProvider);
        // The red packet module is expected last in the registered extension module list.
        assertTrue(RongIM.getExtensionModules().get(RongIM.getExtensionModules().size() - 1) instanceof RedPacketExtensionModule);

        Intent launcher = AppTestSupport.context().getPackageManager().getLaunchIntentForPackage("com.raldeto.app");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        assertTrue(SealApp.getInstance().isMainActivityAlive());
        PayCenterActivity home = follow(main, PayCenterActivity.class);
        TextView amount = home.findViewById(com.welmebex.service.sdk.R.id.amount);
        // 12345 cents appear as 123.45 once the wallet answer reaches the main thread.
        waitFor(() -> amount.getText().toString().equals("123.45"));
    }

    @Test
    public void userWithoutWalletIsSentToOpenOne() throws Exception {
        // server() signs in a new user, and no wallet is opened for them.
        AppTestSupport.server();
        PayCenterActivity home = Robolectric.buildActivity(PayCenterActivity.class).setup().get();
        // The wallet lookup answers asynchronously, so the test waits until the screen finishes
        // itself.
        waitFor(home::isFinishing);
        assertEquals(OpenWalletActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pendingIntentFiresOnceOnNextResume() throws Exception {
        AppTestSupport.server();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // This drains the intent MainActivity started during setup, so the next check sees only
        // the pending one.
        shadowOf(main.get()).getNextStartedActivity();
        Intent pending = new Intent(Intent.ACTION_VIEW);
        SealApp.getInstance().setPendingIntent(pending);
        main.pause().resume();
        assertEquals(pending, shadowOf(main.get()).getNextStartedActivity());
        // A second resume starts nothing, which shows the pending intent is cleared once it has
        // fired.
        main.pause().resume();
        assertEquals(null, shadowOf(main.get()).getNextStartedActivity());
        // After destroy, SealApp no longer reports MainActivity as alive.
        main.pause().stop().destroy();
        assertTrue(!SealApp.getInstance().isMainActivityAlive());
    }
}
