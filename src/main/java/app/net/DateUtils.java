/*
 * Formats the current local time as a text timestamp.
 */
package app.net;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Now as "yyyy-MM-dd HH:mm:ss", the form the wallet server's time ranges use.
     */
    public static String getCurrentDateTime() {
        // Builds a new formatter on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
