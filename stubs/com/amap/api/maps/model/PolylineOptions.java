// Stand-in for AMap's PolylineOptions.
package com.amap.api.maps.model;

import java.util.*;

public class PolylineOptions {
    final List<LatLng> pts = new ArrayList<>();

    public PolylineOptions addAll(Iterable<LatLng> ps) { ps.forEach(pts::add); return this; }
    public PolylineOptions add(LatLng... ps) { return addAll(Arrays.asList(ps)); }
    public PolylineOptions width(float w) { return this; }
    public PolylineOptions color(int c) { return this; }
    public List<LatLng> getPoints() { return pts; }
}
