// Stand-in for the chat SDK's uncaught-exception handler: logs the crash and ends the process.
package io.rong.imlib.ipc;

import android.content.Context;
import android.os.Process;
import android.util.Log;

public class RongExceptionHandler implements Thread.UncaughtExceptionHandler {
    public RongExceptionHandler(Context context) {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("RongExceptionHandler", "uncaught exception in " + thread.getName(), throwable);
        Process.killProcess(Process.myPid());
    }
}
