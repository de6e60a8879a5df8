// Stand-in for AMap's AMapUtils: haversine distance.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
    public static float calculateLineDistance(LatLng a, LatLng b) {
        double p = Math.toRadians(a.latitude), q = Math.toRadians(b.latitude);
        double x = Math.sin((q - p) / 2), y = Math.sin(Math.toRadians(b.longitude - a.longitude) / 2);
        double h = x * x + Math.cos(p) * Math.cos(q) * y * y;
        return (float) (2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h))));
    }
}
