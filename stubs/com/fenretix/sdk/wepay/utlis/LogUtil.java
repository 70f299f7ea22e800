// Stand-in for the payment SDK's logger.
package com.fenretix.sdk.wepay.utlis;

import android.util.Log;

public class LogUtil {
    public static void e(String message) {
        Log.e("WePay", message);
    }
}
