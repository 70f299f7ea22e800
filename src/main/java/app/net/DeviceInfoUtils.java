/*
 * Finds the device's IPv4 address and Wi-Fi MAC address as strings. Both methods return an empty
 * string instead of null or an exception, so callers can send the values as they are.
 */
package app.net;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Network identity of the device, sent with the real-name check.
 */
public class DeviceInfoUtils {
    /**
     * The first IPv4 address of an interface other than loopback, or "" when there is none.
     */
    public static String getIpAddress() {
        try {
            // Interfaces are scanned in the order the system lists them and the first match wins,
            // so with two networks up, either address may come back.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        return "";
    }

    /**
     * The Wi-Fi MAC address the system reports, or "" without Wi-Fi.
     */
    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
            return "";
        }
        String mac = wifiManager.getConnectionInfo().getMacAddress();
        return mac == null ? "" : mac;
    }
}
