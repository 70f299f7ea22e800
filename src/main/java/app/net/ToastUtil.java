/*
 * Shows short toasts and longer notices; both must be called from a thread with a Looper, normally
 * the main thread.
 */
package app.net;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A notice stays longer than a toast.
     */
    public static void showNotice(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
