/*
 * Converts whole dp to whole pixels, rounding to the nearest, so 10.5 px becomes 11.
 */
package app.net;

import android.content.Context;

public class DisplayUtils {
    public static int dp2px(Context context, int dp) {
        return Math.round(DensityUtil.toPx(context, dp));
    }
}
