// Stand-in for AMap's LatLonPoint.
package com.amap.api.services.core;

public class LatLonPoint {
    final double lat, lng;

    public LatLonPoint(double latitude, double longitude) { lat = latitude; lng = longitude; }
    public double getLatitude() { return lat; }
    public double getLongitude() { return lng; }
}
