package app.net;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Chosen once at class load: main-thread posting on Android, otherwise a thread pool.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = createInstance();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    private static TaskExecutor createInstance() {
        boolean androidSDK = false;
        try {
            Class.forName("android.os.Build");
            // Build must resolve and report a nonzero SDK_INT to count as Android.
            if (Build.VERSION.SDK_INT != 0) {// Android runtime check
                androidSDK = true;
            }
        } catch (ClassNotFoundException ignored) {
        }

        return androidSDK ? new MainThreadExecutor() : new TaskExecutor();
    }

    // Returns an executor that can be used to run a Task
    public Executor getExecutor() {
        // Every call creates a new pool, so each execute starts a separate pool.
        return Executors.newCachedThreadPool();
    }

    // Executes a runnable on this instance's executor
    public void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    static class MainThreadExecutor extends TaskExecutor {

        static class HandlerExecutor implements Executor {

            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                // Posts to the main looper. The task runs later, never inline, even when called on
                // the main thread.
                handler.post(command);
            }
        }

        @Override
        public Executor getExecutor() {
            return new HandlerExecutor();
        }
    }

}
