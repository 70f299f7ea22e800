// Stand-in for the payment SDK's toast helper.
package com.fenretix.sdk.wepay.utlis;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
