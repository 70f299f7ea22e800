/*
 * Uses the application instance as context, so callers need none and no activity is kept by a
 * toast; calls must come from the main thread.
 */
package com.raldeto.app.utils;

import android.widget.Toast;

import com.raldeto.app.SealApp;

/**
 * Short toasts from anywhere in the app.
 */
public class ToastUtils {
    public static void showToast(String message) {
        Toast.makeText(SealApp.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int stringRes) {
        Toast.makeText(SealApp.getInstance(), stringRes, Toast.LENGTH_SHORT).show();
    }
}
