// Stand-in for AMap's LatLng.
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude, longitude;

    public LatLng(double lat, double lng) { latitude = lat; longitude = lng; }
    public boolean equals(Object o) { return o instanceof LatLng && o.toString().equals(toString()); }
    public int hashCode() { return toString().hashCode(); }
    public String toString() { return "lat/lng: (" + latitude + "," + longitude + ")"; }
}
