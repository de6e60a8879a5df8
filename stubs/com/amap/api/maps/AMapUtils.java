// Stand-in for AMap's AMapUtils: haversine distance.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
    public static float calculateLineDistance(LatLng start, LatLng end) {
        double startLatitude = Math.toRadians(start.latitude);
        double endLatitude = Math.toRadians(end.latitude);
        double halfLatitudeSine = Math.sin((endLatitude - startLatitude) / 2);
        double halfLongitudeSine = Math.sin(Math.toRadians(end.longitude - start.longitude) / 2);
        double haversine = halfLatitudeSine * halfLatitudeSine
                + Math.cos(startLatitude) * Math.cos(endLatitude) * halfLongitudeSine * halfLongitudeSine;
        return (float) (2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(haversine))));
    }
}
