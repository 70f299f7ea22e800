/*
 * Robolectric checks of the app.net device helpers: coordinate shifting, the location helper built
 * on it, the DeviceInfo readers and TaskExecutor. Each reader is tried with its permissions
 * granted and then denied on the application shadow, while the system services' shadows hold the
 * values to read. DeviceInfo keeps the utdid in a static field, so tests clear it through
 * forgetUtdid before reading. Location fixes are delivered through the main looper, which the
 * tests idle by hand.
 */
package app.net;

import static com.raldeto.app.AppTestSupport.context;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    /**
     * Permissions live on the application shadow that the code reads through the same context, so
     * a later call in one test can flip a permission back.
     */
    private static void grant(String... permissions) {
        shadowOf((Application) context()).grantPermissions(permissions);
    }

    private static void deny(String... permissions) {
        shadowOf((Application) context()).denyPermissions(permissions);
    }

    @Test
    public void coordinatesInsideTheBoxMoveByThePolynomials() {
        // transform takes longitude, then latitude, and returns them shifted in that order; for a
        // point out of range, such as the one below, it returns null.
        double[] moved = CoordinateConverter.transform(116.397, 39.909);
        // the offsets at 105E 35N are the polynomials' constant-free values
        double dLat = CoordinateConverter.transformLatitude(116.397 - 105, 39.909 - 35);
        assertTrue(dLat > 0);
        // The shift is real but stays under a hundredth of a degree on each axis.
        assertEquals(116.397, moved[0], 0.01);
        assertTrue(moved[0] != 116.397 && moved[1] != 39.909);
        assertEquals(39.909, moved[1], 0.01);
        assertNull(CoordinateConverter.transform(2.35, 48.85));
        // At latitude 40, close to the inside point's 39.909, longitude 137.84 alone puts the
        // point outside the box.
        assertTrue(CoordinateConverter.isOutOfChina(137.84, 40));
    }

    /**
     * Collects fixes, formatted to three decimals, and error strings in one list, so the order of
     * callbacks is checked by index.
     */
    private static class Answers implements LocationHelper.LocationCallback {
        final List<String> got = new ArrayList<>();

        @Override
        public void onLocation(double longitude, double latitude) {
            got.add(String.format("%.3f,%.3f", longitude, latitude));
        }

        @Override
        public void onError(String error) {
            got.add(error);
        }
    }

    /**
     * The device's location manager as an app that targets SDK 27 sees it: the GPS status API
     * still works there.
     */
    @Implements(LocationManager.class)
    public static class LocationManagerForTargetSdk27 extends ShadowLocationManager {
        @Implementation
        @Override
        protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
            // Reports the listener as registered without keeping it, so no GPS status event ever
            // reaches it.
            return true;
        }
    }

    @Test
    @Config(shadows = LocationManagerForTargetSdk27.class)
    public void locationNeedsPermissionAProviderAndAFixInTheBox() {
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        Answers answers = new Answers();
        deny(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationHelper.requestLocation(context(), answers);
        assertEquals(" GPS is error [ no access ] ", answers.got.get(0));

        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(manager).setLocationEnabled(true);
        // With location on but both providers off the answer is not open; enabling GPS alone next
        // gives low power instead.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        LocationHelper.requestLocation(context(), answers);
        assertEquals(" GPS is error [ not open ] ", answers.got.get(1));

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationHelper.requestLocation(context(), answers);
        // The request that reported low power stays registered, because the later fix inside the
        // box still arrives as entry 3.
        assertEquals(" GPS is error [ low power ] ", answers.got.get(2));
        Location paris = new Location(LocationManager.GPS_PROVIDER);
        paris.setLongitude(2.35);
        paris.setLatitude(48.85);
        // Stamping the fix with the current elapsed time makes it fresh by the shadow's clock.
        paris.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(paris);
        shadowOf(Looper.getMainLooper()).idle();
        // That fix lies outside the box, so no entry is added for it.
        assertEquals(3, answers.got.size());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16));
        Location beijing = new Location(LocationManager.GPS_PROVIDER);
        beijing.setLongitude(116.397);
        beijing.setLatitude(39.909);
        // The clock has moved on 16 seconds, and this fix is stamped at the new time.
        beijing.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(beijing);
        shadowOf(Looper.getMainLooper()).idle();
        // The callback gets the converted coordinates, not the raw fix: the raw values are shifted
        // by transform and then formatted as Answers does.
        double[] moved = CoordinateConverter.transform(116.397, 39.909);
        String expected = String.format("%.3f,%.3f", moved[0], moved[1]);
        assertEquals(expected, answers.got.get(3));

        Answers later = new Answers();
        LocationHelper.requestLocation(context(), later);
        // A new request receives that converted fix during the call itself, with no looper idle in
        // between.
        assertEquals(expected, later.got.get(0));
        LocationHelper.stopLocation();
        // stopLocation has to remove the GPS update request the helper registered.
        assertTrue(shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void deviceInfoReadsWhatItsPermissionsAllow() throws Exception {
        Context context = context();
        // Label, package name and version come from the test build as the package manager reports
        // them.
        assertEquals("钱包", DeviceInfo.getAppLabel(context));
        assertEquals("com.raldeto.app", DeviceInfo.getPackageName(context));
        assertEquals("1.2.3", DeviceInfo.getVersionName(context));
        // Signature bytes are placed in the package's info before getSignature reads them.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("com.raldeto.app").signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature(new byte[]{1, 2, 3})};
        // The expected form is 20 bytes, each as two uppercase hex digits followed by a colon, 60
        // characters in all, then the package name.
        assertTrue(DeviceInfo.getSignature(context).matches("([0-9A-F]{2}:){20}com\\.raldeto\\.app"));
        // Without that meta-data entry the key is an empty string, not null.
        assertEquals("", DeviceInfo.getApiKey(context));
        Bundle metaData = new Bundle();
        metaData.putString("com.amap.api.v2.apikey", "amap-key");
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("com.raldeto.app").applicationInfo.metaData = metaData;
        assertEquals("amap-key", DeviceInfo.getApiKey(context));

        // utdid: the settings value needs WRITE_SETTINGS, else the external XML
        forgetUtdid();
        Settings.System.putString(context.getContentResolver(), "mqBRboGZkQPcAkyk", "from-settings");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The fallback file lives under external storage, so the storage state must read as
        // mounted first.
        File xml = new File(Environment.getExternalStorageDirectory(), ".UTSystemConfig/Global/Alvin2.xml");
        xml.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(xml)) {
            // Only the string element named UTDID counts; the OTHER entry shows that other entries
            // are skipped.
            writer.write("<map><string name=\"OTHER\">x</string><string name=\"UTDID\">from-file</string></map>");
        }
        deny("android.permission.WRITE_SETTINGS");
        // The settings value exists, but without WRITE_SETTINGS the file's value wins.
        assertEquals("from-file", DeviceInfo.getUtdid(context));

        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // 46001 is MCC 460 followed by MNC 01, so getMnc must drop the three MCC digits.
        shadowOf(telephony).setNetworkOperator("46001");
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        shadowOf(telephony).setDeviceId("860000000000001");
        // Without READ_PHONE_STATE each telephony read gives its empty value: an empty string, or
        // −1 for the network type.
        deny(Manifest.permission.READ_PHONE_STATE);
        assertEquals("", DeviceInfo.getMnc(context));
        assertEquals(-1, DeviceInfo.getNetworkType(context));
        assertEquals("", DeviceInfo.getImei(context));
        grant(Manifest.permission.READ_PHONE_STATE);
        assertEquals("01", DeviceInfo.getMnc(context));
        assertEquals(TelephonyManager.NETWORK_TYPE_LTE, DeviceInfo.getNetworkType(context));
        assertEquals("860000000000001", DeviceInfo.getImei(context));

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The extra info comes back exactly as set, quotes included.
        shadowOf(wifi).setExtraInfo("\"home\"");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        deny(Manifest.permission.ACCESS_NETWORK_STATE);
        // Without ACCESS_NETWORK_STATE the type is −1 and the extra info is null.
        assertEquals(-1, DeviceInfo.getActiveNetworkType(context));
        assertNull(DeviceInfo.getNetworkExtraInfo(context));
        grant(Manifest.permission.ACCESS_NETWORK_STATE);
        assertEquals(ConnectivityManager.TYPE_WIFI, DeviceInfo.getActiveNetworkType(context));
        assertEquals("\"home\"", DeviceInfo.getNetworkExtraInfo(context));
    }

    @Test
    public void utdidComesFromSettingsWithWriteSettings() {
        grant("android.permission.WRITE_SETTINGS");
        Settings.System.putString(context().getContentResolver(), "mqBRboGZkQPcAkyk", "from-settings");
        // The cache is forgotten after the settings write, so the read has to go to settings
        // again.
        forgetUtdid();
        assertEquals("from-settings", DeviceInfo.getUtdid(context()));
    }

    /**
     * DeviceInfo keeps the utdid it found for the process; this forgets it, as a new process would.
     */
    private static void forgetUtdid() {
        // Writes the private static field through reflection, so renaming that field breaks this
        // helper when it runs, not when it compiles.
        org.robolectric.util.ReflectionHelpers.setStaticField(DeviceInfo.class, "utdid", "");
    }

    @Test
    public void taskExecutorPostsToTheMainLooperNeverInline() {
        List<String> order = new ArrayList<>();
        // execute only posts the task, so the caller's next line runs first even on the main
        // thread.
        TaskExecutor.getInstance().execute(() -> order.add("task"));
        order.add("caller");
        assertEquals(1, order.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{"caller", "task"}, order.toArray());
        // getInstance hands back a subclass of TaskExecutor, not a plain instance.
        assertFalse(TaskExecutor.getInstance().getClass() == TaskExecutor.class);
    }
}
