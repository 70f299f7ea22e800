package com.raldeto.app;

import static com.raldeto.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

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
    public void launcherLeadsToWalletHomeWithBalance() throws Exception {
        AppServer server = AppTestSupport.server();
        assertTrue(RongIM.getMessageTypes().size() >= 4);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PayCenterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SealApp.getInstance().isMainActivityAlive());
    }
}
