// Stand-in for AMap's MarkerOptions.
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng pos;

    public MarkerOptions position(LatLng p) { pos = p; return this; }
    public MarkerOptions icon(BitmapDescriptor d) { return this; }
    public LatLng getPosition() { return pos; }
}
