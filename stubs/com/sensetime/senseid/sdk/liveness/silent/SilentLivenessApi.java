// Stand-in for the liveness SDK (a device-bound service, not rebuilt here): it only keeps whether
// detection was cancelled.
package com.sensetime.senseid.sdk.liveness.silent;

public class SilentLivenessApi {
    private static boolean cancelled;

    public static void cancel() {
        cancelled = true;
    }

    public static boolean isCancelled() {
        return cancelled;
    }
}
