/*
 * Holds process-wide, mutable network settings in static fields with defaults.
 */
package app.net;

public class NetConfig {
    public static String ipAddress = "";
    public static String ipMode = "auto_ip";

    public static boolean enabled = false;
}
