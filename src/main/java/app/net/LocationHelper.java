/*
 * Gets the device position from the GPS and network providers, converts each fix with
 * CoordinateConverter.transform and reports it through LocationCallback. All state is static and
 * shared. The first call made with both location permissions creates one LocationManager, one
 * location listener and one GPS status listener, and later calls reuse them. The listener caches
 * the latest converted coordinates but pushes only the first fix to the callback it captured. Once
 * a fix exists, later calls answer from the cache, and stopLocation unregisters location updates.
 */
package app.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.Iterator;

public class LocationHelper {
    private static LocationManager locationManager;
    /**
     * Latest converted coordinates: null until the first accepted fix, then updated by every later
     * fix.
     */
    private static Double lastLongitude;
    private static Double lastLatitude;
    private static boolean permissionGranted;
    private static LocationListener locationListener;
    /**
     * True when the latest satellite status event counted at least four satellites with a signal.
     * Any other GPS event resets it to false, because countSatellites then returns zero.
     */
    private static boolean gpsStrong;
    /**
     * Cleared by the first accepted fix and never set again, so only that fix is pushed to a
     * callback. It also tells requestLocation whether cached coordinates exist.
     */
    private static boolean firstFix = true;

    /**
     * Every outcome goes to the callback: cached coordinates, an error string, or nothing yet
     * while a fix is pending. In the pending case, the first fix later goes to the callback passed
     * on the call that created the listener.
     */
    public static void requestLocation(Context context, final LocationCallback callback) {
        if (locationManager == null) {
            if ((ContextCompat.checkSelfPermission(
                    context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED)
                    && ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                // The null check is repeated inside the class lock, so concurrent first calls
                // create the manager and listeners only once.
                synchronized (LocationHelper.class) {
                    if (locationManager == null) {
                        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                        // This listener keeps the context and callback of the call that created it
                        // for its whole lifetime.
                        locationListener = new LocationListener() {

                            @Override
                            public void onLocationChanged(Location location) {
                                if (location == null) {
                                    return;
                                }
                                // Fixes outside the converter's rectangle come back null and are
                                // skipped, so they neither update the cache nor count as the first
                                // fix.
                                double[] lonLat = CoordinateConverter.transform(location.getLongitude(), location.getLatitude());
                                if (lonLat != null && lonLat.length == 2) {
                                    lastLongitude = lonLat[0];
                                    lastLatitude = lonLat[1];
                                    if (firstFix) {
                                        firstFix = false;
                                        callback.onLocation(lastLongitude, lastLatitude);
                                    }
                                }
                            }

                            @Override
                            public void onStatusChanged(final String provider, final int status, final Bundle extras) {

                            }

                            // A provider turned on after setup is subscribed again at the same
                            // 15-second interval, with no minimum distance.
                            @Override
                            public void onProviderEnabled(final String provider) {
                                if ((ContextCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                ) == PackageManager.PERMISSION_GRANTED) &&
                                        (ContextCompat.checkSelfPermission(
                                                context,
                                                Manifest.permission.ACCESS_COARSE_LOCATION
                                        ) == PackageManager.PERMISSION_GRANTED)) {
                                    if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
                                        locationManager.requestLocationUpdates(
                                                LocationManager.NETWORK_PROVIDER,
                                                15000,
                                                0,
                                                locationListener
                                        );
                                    } else if (LocationManager.GPS_PROVIDER.equals(provider)) {
                                        locationManager.requestLocationUpdates(
                                                LocationManager.GPS_PROVIDER,
                                                15000,
                                                0,
                                                locationListener
                                        );
                                    }
                                }
                            }

                            @Override
                            public void onProviderDisabled(final String provider) {

                            }

                        };
                        // Tracks satellite signal counts, which decide whether a call made before
                        // any fix reports the low-power error.
                        GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {

                            @Override
                            public void onGpsStatusChanged(int event) {
                                if ((ContextCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                ) == PackageManager.PERMISSION_GRANTED) &&
                                        (ContextCompat.checkSelfPermission(
                                                context,
                                                Manifest.permission.ACCESS_COARSE_LOCATION
                                        ) == PackageManager.PERMISSION_GRANTED)) {
                                    gpsStrong = countSatellites(event, locationManager.getGpsStatus(null)) >= 4;
                                }
                            }

                        };
                        if ((ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED) &&
                                (ContextCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.ACCESS_COARSE_LOCATION
                                ) == PackageManager.PERMISSION_GRANTED)) {
                            // The status listener is added once, here. Each enabled provider is
                            // asked for updates every 15000 ms with a minimum distance of 0 m.
                            locationManager.addGpsStatusListener(gpsStatusListener);
                            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                locationManager.requestLocationUpdates(
                                        LocationManager.GPS_PROVIDER,
                                        15000,
                                        0,
                                        locationListener
                                );
                            }
                            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                locationManager.requestLocationUpdates(
                                        LocationManager.NETWORK_PROVIDER,
                                        15000,
                                        0,
                                        locationListener
                                );
                            }
                        }
                    }
                }
            } else {
                // Without both permissions nothing is created and locationManager stays null. The
                // check below then also fails, so the call reports no access.
                permissionGranted = false;
            }
        }
        // Permissions are checked again on every call, so a revocation after setup leads to the
        // no-access error.
        if ((ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED)) {
            permissionGranted = true;
        } else {
            permissionGranted = false;
        }
        // Each call asks the currently enabled providers for updates again, using the shared
        // listener.
        if (permissionGranted) {
            boolean availableGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (availableGps) {
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        15000,
                        0,
                        locationListener
                );
            }
            boolean availableNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (availableNetwork) {
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        15000,
                        0,
                        locationListener
                );
            }
            // Worked cases: both providers off gives the not-open error, and a cached fix gives
            // onLocation at once. With no fix yet, network on or GPS seeing four or more
            // satellites reports nothing for now; only weak GPS gives the low-power error.
            if (!availableNetwork && !availableGps) {
                callback.onError(" GPS is error [ not open ] ");
            } else {
                if (!firstFix) {
                    callback.onLocation(lastLongitude, lastLatitude);
                } else {
                    if (availableNetwork || gpsStrong) {

                    } else {
                        callback.onError(" GPS is error [ low power ] ");
                    }
                }
            }
        } else {
            callback.onError(" GPS is error [ no access ] ");
        }
    }

    /**
     * Counts satellites with a non-zero signal-to-noise ratio, and only for satellite status
     * events; any other event yields zero.
     */
    private static int countSatellites(final int event, final GpsStatus gpsStatus) {
        int usedInFix = 0;
        if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            int maxSatellites = gpsStatus.getMaxSatellites();
            Iterator<GpsSatellite> it = gpsStatus.getSatellites().iterator();
            // The loop ends at the end of the list or once the count exceeds getMaxSatellites.
            while (it.hasNext() && usedInFix <= maxSatellites) {
                GpsSatellite gpsSatellite = it.next();
                if (gpsSatellite.getSnr() != 0) {
                    usedInFix++;
                }
            }
        }
        return usedInFix;
    }

    /**
     * Only location updates are removed; the manager, both listeners, the cache and firstFix stay.
     * A later requestLocation subscribes again and answers from the cache.
     */
    public static void stopLocation() {
        // 停止定位
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Receives converted longitude and latitude, or an error string naming why no position is
     * available.
     */
    public interface LocationCallback {
        void onLocation(double longitude, double latitude);

        void onError(String error);
    }
}
