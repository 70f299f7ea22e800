/*
 * Sets up the application process: the base context is wrapped with the IM kit's configuration
 * context, and crash reporting and error codes are initialized in every process. Account,
 * debugging, IM, custom-message and network setup then runs only in the main process. Activity
 * lifecycle callbacks keep shared flags on whether a MainActivity exists and whether an activity
 * is in the foreground. They use these to start an intent queued through setPendingIntent when an
 * activity resumes while MainActivity is alive and no activity was resumed. Other code reaches
 * this state through the static instance set in onCreate.
 */
package com.raldeto.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.raldeto.app.common.ErrorCode;
import com.raldeto.app.plugin.RedPacketMessage;
import com.raldeto.app.plugin.RedPacketMessageProvider;
import com.raldeto.app.plugin.TransferAccountsMessage;
import com.raldeto.app.plugin.TransferAccountsMessageProvider;
import com.raldeto.app.plugin.TransferRefuseMessage;
import com.raldeto.app.plugin.TransferRefuseMessageProvider;
import com.raldeto.app.plugin.TransferSuccessMessage;
import com.raldeto.app.plugin.TransferSuccessMessageProvider;
import com.raldeto.app.ui.activity.MainActivity;
import com.raldeto.app.utils.AppInitializer;
import com.tencent.bugly.crashreport.CrashReport;

import io.rong.imkit.RongConfigurationManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.ipc.RongExceptionHandler;

import app.net.NetworkManager;
import app.net.AccountHelper;
import app.net.IMManager;

public class SealApp extends MultiDexApplication {
    /**
     * Null until onCreate runs; from then on it holds the single application object.
     */
    private static SealApp instance;
    /**
     * Set when a MainActivity is created and cleared when any MainActivity is destroyed. Because
     * it is one boolean, destroying one of two live MainActivity instances clears it.
     */
    private boolean mainActivityAlive;
    /**
     * True once any activity resumes. It is cleared only when the paused activity has the same
     * simple class name as the last resumed one.
     */
    private boolean activityResumed;
    private String currentActivityName;

    /**
     * Started once, from the next activity that resumes while the conditions in onActivityResumed
     * hold, and then dropped.
     */
    private Intent pendingIntent;

    public static SealApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The wrapping has to happen here, before the base context is attached, so the application
        // context uses the configuration the IM kit returns.
        super.attachBaseContext(RongConfigurationManager.getInstance().getConfigurationContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before any initializer runs, so getInstance already returns this object while
        // the calls below execute.
        instance = this;

        // The strategy carries the version string that the crash reports will show.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        strategy.setAppVersion("1.2.3");
        CrashReport.initCrashReport(getApplicationContext(), strategy);
        CrashReport.initCrashReport(getApplicationContext());

        // 更改内置APP版本信息
        CrashReport.setAppVersion(getApplicationContext(), "1.2.3");


        // Runs before the process check, so error codes are available in secondary processes too.
        ErrorCode.init(this);

        // 只在主进程中做以下初始化
        if (!getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(getApplicationContext()))) {
            // A process whose name differs from the package name is a secondary process, and it
            // stops here, so none of the setup below runs in it.
            return;
        }

        init();

        AccountHelper.getInstance().init(this);
        com.facebook.stetho.Stetho.initializeWithDefaults(this);

        // Each custom message class is registered together with the provider that renders it, in
        // four type-and-template pairs.
        RongIM.registerMessageType(RedPacketMessage.class);
        RongIM.registerMessageTemplate(new RedPacketMessageProvider());
        RongIM.registerMessageType(TransferAccountsMessage.class);
        RongIM.registerMessageTemplate(new TransferAccountsMessageProvider());
        RongIM.registerMessageType(TransferSuccessMessage.class);
        RongIM.registerMessageTemplate(new TransferSuccessMessageProvider());
        RongIM.registerMessageType(TransferRefuseMessage.class);
        RongIM.registerMessageTemplate(new TransferRefuseMessageProvider());
        AppInitializer.init(this);

        // Replaces the process-wide default uncaught-exception handler, in the main process only.
        Thread.setDefaultUncaughtExceptionHandler(new RongExceptionHandler(this));

        IMManager.getInstance().init(this);

        NetworkManager.getInstance().init(this);
        // Registered last, so the flags start as false and the pending intent as null until the
        // first activity event.
        registerActivityCallbacks();
    }

    private void init() {
    }

    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Uses instanceof, so subclasses of MainActivity also set the flag.
                if (activity instanceof MainActivity) {
                    mainActivityAlive = true;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Checked before activityResumed is set below, so it sees the state from before
                // this resume. For example, if MainActivity is alive, the previous activity has
                // paused and an intent is queued, then the resuming activity starts that intent,
                // and clearing it makes it fire only once.
                if (mainActivityAlive && !activityResumed && pendingIntent != null) {
                    activity.startActivity(pendingIntent);
                    pendingIntent = null;
                }
                // The name is recorded so that only a pause of the same activity class clears the
                // resumed flag.
                currentActivityName = activity.getClass().getSimpleName();
                activityResumed = true;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // If this pause comes from another class than the last one resumed,
                // activityResumed stays true.
                if (activity.getClass().getSimpleName().equals(currentActivityName)) {
                    activityResumed = false;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof MainActivity) {
                    mainActivityAlive = false;
                }
            }
        });
    }

    /**
     * Reflects only the lifecycle flag, which is cleared on destroy, not on stop.
     */
    public boolean isMainActivityAlive() {
        return mainActivityAlive;
    }

    public boolean isActivityResumed() {
        return activityResumed;
    }

    /**
     * Replaces any earlier intent that has not been started yet. Passing null cancels the queued
     * launch.
     */
    public void setPendingIntent(Intent intent) {
        this.pendingIntent = intent;
    }

    public Intent getPendingIntent() {
        return pendingIntent;
    }

}
