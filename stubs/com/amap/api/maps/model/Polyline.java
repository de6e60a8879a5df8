// Stand-in for AMap's Polyline: removable from its map.
package com.amap.api.maps.model;

import java.util.*;

public class Polyline {
    final List<LatLng> pts;
    final List<Polyline> on;

    public Polyline(List<LatLng> ps, List<Polyline> map) { pts = new ArrayList<>(ps); (on = map).add(this); }
    public List<LatLng> getPoints() { return pts; }
    public void remove() { on.remove(this); }
}
