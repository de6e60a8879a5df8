// Stand-in for AMap's NaviLatLng.
package com.amap.api.navi.model;

public class NaviLatLng {
    final double lat, lng;

    public NaviLatLng(double latitude, double longitude) { lat = latitude; lng = longitude; }
    public double getLatitude() { return lat; }
    public double getLongitude() { return lng; }
}
