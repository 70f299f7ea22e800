/*
 * Thin wrappers over the system Vibrator. A pattern of {0, 200, 100, 200} with repeat -1 waits 0
 * ms, buzzes 200 ms, pauses 100 ms, buzzes 200 ms and stops; with repeat 0 it loops until cancel.
 */
package com.raldeto.app.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {
    /**
     * repeat is the index in the pattern to repeat from, or -1 for once.
     */
    public static void vibrate(Context context, long[] pattern, int repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, repeat);
    }

    public static void cancel(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
    }
}
