/*
 * Looks up app and device identity values: app label, package name, signing-certificate
 * fingerprint, version name, a manifest API key, a stored device identifier, IMEI, operator MNC
 * and network types. Most getters cache their result in a static field and return that value on
 * later calls once it is non-empty, so the first successful lookup lasts for the process lifetime.
 * Nearly every lookup prints the stack trace of any failure and returns the cached or default
 * value. Phone and network queries check the matching permission first and return an empty string,
 * -1 or null when it is not granted.
 */
package app.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DeviceInfo {

    /**
     * Static caches shared by all callers, where an empty string means not loaded yet. A lookup
     * whose real answer is empty is therefore repeated on every call.
     */
    private static String appLabel = "";
    private static String packageName = "";
    private static String deviceId = "";
    private static String versionName = "";
    /**
     * Starts null, unlike the other caches, and getSignature treats null and empty alike.
     */
    private static String signature;
    private static String apiKey = "";
    private static String utdid = "";
    /**
     * True only while UtdidHandler is inside the matching string element, so text elsewhere in the
     * file is ignored.
     */
    private static boolean readingUtdid;

    /**
     * checkCallingOrSelfPermission grants when either the IPC caller or this process holds the
     * permission.
     */
    private static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getAppLabel(Context context) {
        try {
            if (!"".equals(appLabel)) {
                return appLabel;
            }
            PackageManager packageManager = context.getPackageManager();
            // getApplicationLabel returns a CharSequence. If the cast throws, the Throwable catch
            // leaves appLabel empty and the next call tries again.
            appLabel = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return appLabel;
    }

    /**
     * The key set here wins, because getApiKey reads manifest meta-data only while apiKey is null
     * or empty.
     */
    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static String getPackageName(Context context) {
        try {
            if (packageName != null && !"".equals(packageName)) {
                return packageName;
            }
            // Read through the application context and cached after the first success.
            packageName = context.getApplicationContext().getPackageName();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return packageName;
    }

    /**
     * SHA1 fingerprint of the signing certificate, colon separated, followed by the package name.
     */
    public static String getSignature(Context context) {
        try {
            if (signature != null && !"".equals(signature)) {
                return signature;
            }
            // Only the first signing certificate is fingerprinted.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] byteArray = packageInfo.signatures[0].toByteArray();
            MessageDigest sha1 = MessageDigest.getInstance("SHA1");
            byte[] digest = sha1.digest(byteArray);
            StringBuffer stringBuffer = new StringBuffer();
            // Each byte is masked to 0..255 and written as two uppercase hex digits plus a colon.
            // For example, byte -1 gives FF: and byte 10 gives a, padded to 0A:. A 20-byte SHA-1
            // digest gives 60 characters, and the package name follows the last colon.
            for (int i = 0; i < digest.length; i++) {
                String hex = Integer.toHexString(digest[i] & 255).toUpperCase(Locale.US);
                if (hex.length() == 1) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(hex);
                stringBuffer.append(":");
            }
            stringBuffer.append(packageInfo.packageName);
            signature = stringBuffer.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Returns null if nothing has ever succeeded, since the cache starts null.
        return signature;
    }

    public static String getVersionName(Context context) {
        // Stays empty when the lookup fails, so a failed call returns an empty string.
        String name = "";
        try {
            if (!"".equals(versionName)) {
                return versionName;
            }
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null manifest version name is cached. Later calls return null at once, because an
            // empty string never equals null.
            versionName = name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return name;
    }

    public static String getApiKey(Context context) {
        try {
            // Meta-data is read only while no key is held, so a later manifest read never replaces
            // a key set by setApiKey.
            if (apiKey == null || apiKey.equals("")) {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo == null) {
                    return apiKey;
                }
                // A missing meta-data entry stores null, and the next call reads again. If the app
                // has no meta-data bundle, the exception is caught and the unset key is returned.
                apiKey = applicationInfo.metaData.getString("com.amap.api.v2.apikey");
            }
            return apiKey;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return apiKey;
    }

    public static String getUtdid(Context context) {
        try {
            // Two sources are tried in order: a system setting, read only when WRITE_SETTINGS is
            // held, then an XML file on external storage.
            if (utdid != null && !"".equals(utdid)) {
                return utdid;
            }
            if (hasPermission(context, "android.permission.WRITE_SETTINGS")) {
                // A setting that is absent yields null, which sends control to the file fallback.
                utdid = Settings.System.getString(context.getContentResolver(), "mqBRboGZkQPcAkyk");
            }
            if (utdid != null && !"".equals(utdid)) {
                return utdid;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Fall back to the value stored on external storage.
        try {
            // Reached when the setting gave nothing or threw. It needs mounted external storage
            // and an existing file.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.UTSystemConfig/Global/Alvin2.xml");
                if (file.exists()) {
                    // UtdidHandler writes straight into the utdid cache while parsing. The value
                    // returned below is the parsed text if the element was found, otherwise
                    // whatever the cache held before.
                    SAXParserFactory.newInstance().newSAXParser().parse(file, new UtdidHandler());
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return utdid;
    }

    static String getMnc(Context context) {
        try {
            if (!hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                return "";
            }
            String networkOperator = getTelephonyManager(context).getNetworkOperator();
            // The operator code is the MCC followed by the MNC, so the first three characters are
            // dropped, for example 46001 gives 01. A code of three characters gives an empty
            // string, and a shorter or empty code also returns empty.
            return (TextUtils.isEmpty(networkOperator) || networkOperator.length() < 3) ? "" : networkOperator.substring(3);
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    public static int getNetworkType(Context context) {
        // Returns a TelephonyManager network type constant, or -1 without READ_PHONE_STATE or on
        // any failure.
        int networkType = -1;
        try {
            if (!hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                return -1;
            }
            networkType = getTelephonyManager(context).getNetworkType();
            return networkType;
        } catch (Throwable t) {
            t.printStackTrace();
            return networkType;
        }
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager;
        // Returns null without ACCESS_NETWORK_STATE or when the connectivity service is absent.
        // Exceptions here reach the caller, and getNetworkExtraInfo wraps this call in its own
        // catch.
        if (!hasPermission(context, "android.permission.ACCESS_NETWORK_STATE") || (connectivityManager = getConnectivityManager(context)) == null) {
            return null;
        }
        return connectivityManager.getActiveNetworkInfo();
    }

    public static int getActiveNetworkType(Context context) {
        // Returns a ConnectivityManager type constant. It returns -1 for a null context, a missing
        // permission, no service, no active network or any failure.
        int type = -1;
        try {
            if (context == null) {
                return -1;
            }
            if (!hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
                return -1;
            }
            ConnectivityManager connectivityManager = getConnectivityManager(context);
            if (connectivityManager == null) {
                return -1;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                type = activeNetworkInfo.getType();
            }
            return type;
        } catch (Throwable t) {
            t.printStackTrace();
            return type;
        }
    }

    static String getNetworkExtraInfo(Context context) {
        try {
            // Null when permission, service or active network is missing, and also when any step
            // throws.
            NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
            if (activeNetworkInfo == null) {
                return null;
            }
            return activeNetworkInfo.getExtraInfo();
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    public static String getImei(Context context) {
        try {
            if (deviceId != null && !"".equals(deviceId)) {
                return deviceId;
            }
            if (!hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                return deviceId;
            }
            // A null id is stored as empty, so the next call queries the telephony service again.
            deviceId = getTelephonyManager(context).getDeviceId();
            if (deviceId == null) {
                deviceId = "";
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return deviceId;
    }

    /**
     * Reads the text of the {@code <string name="UTDID">} element.
     */
    static class UtdidHandler extends DefaultHandler {

        /**
         * Copies text only while readingUtdid is set, overwriting the shared utdid cache.
         */
        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            if (DeviceInfo.readingUtdid) {
                DeviceInfo.utdid = new String(ch, start, length);
            }
        }

        /**
         * Clears the flag at the end of every element, so text after the matching element is not
         * captured.
         */
        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            DeviceInfo.readingUtdid = false;
        }

        /**
         * Sets the flag only for a string element whose name attribute is UTDID. Any other element
         * leaves the flag as it was.
         */
        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            if (qName.equals("string")) {
                String value = attributes.getValue("name");
                if (value == null || !"UTDID".equals(value)) {
                    return;
                }
                DeviceInfo.readingUtdid = true;
            }
        }
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static ConnectivityManager getConnectivityManager(Context context) {
        // May be null, which getActiveNetworkInfo and getActiveNetworkType check before use.
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
