/*
 * Shifts a longitude/latitude pair by an offset computed from polynomial and sine series around
 * the point (105, 35). It returns null for points outside a fixed rectangle. LocationHelper passes
 * each non-null fix through transform.
 */
package app.net;

public class CoordinateConverter {

    public static double SEMI_MAJOR_AXIS = 6378245.0;

    private static double ECCENTRICITY_SQ = 0.00669342162296594323;
    private static double PI = Math.PI;

    public static double[] transform(double lon, double lat) {
        // Callers must handle null; LocationHelper ignores such fixes.
        if (isOutOfChina(lon, lat)) {
            return null;
        }
        // Both series take coordinates relative to longitude 105 and latitude 35, so a point at
        // (115, 40) is evaluated at (10, 5).
        double dLat = transformLatitude(lon - 105.0, lat - 35.0);
        double dLon = transformLongitude(lon - 105.0, lat - 35.0);
        double rLat = lat / 180.0 * PI;
        double magic = Math.sin(rLat);

        magic =  1 - ECCENTRICITY_SQ * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // The latitude offset is divided by the meridian radius of curvature, and the longitude
        // offset by the parallel radius times cos(lat). This turns both into degrees before they
        // are added.
        dLat = (dLat * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQ)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(rLat) * PI);
        double wgsLon = lon + dLon;
        double wgsLat = lat + dLat;

        return new double[] {wgsLon, wgsLat};
    }

    public static double transformLongitude(double lon, double lat) {
        double ret = 300.0 + lon + 2.0 * lat + 0.1 * lon * lon + 0.1 * lon * lat + 0.1 * Math.sqrt(Math.abs(lon));
        ret += (20.0 * Math.sin(6.0 * lon * PI) + 20.0 * Math.sin(2.0 * lon * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lon * PI) + 40.0 * Math.sin(lon / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lon / 12.0 * PI) + 300.0 * Math.sin(lon / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

    public static double transformLatitude(double lon, double lat) {
        double ret = -100.0 + 2.0 * lon + 3.0 * lat + 0.2 * lat * lat + 0.1 * lon * lat + 0.2 * Math.sqrt(Math.abs(lon));
        ret += (20.0 * Math.sin(6.0 * lon * PI) + 20.0 * Math.sin(2.0 * lon * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * PI) + 40.0 * Math.sin(lat / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * PI) + 320 * Math.sin(lat * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    // 判断哪个坐标不在中国
    public static boolean isOutOfChina(double lon, double lat) {
        // The comparisons are strict, so a point exactly on an edge, such as longitude 72.004,
        // counts as inside.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }



}
