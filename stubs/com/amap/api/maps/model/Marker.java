// Stand-in for AMap's Marker: removable from its map.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    final LatLng pos;
    final List<Marker> on;

    public Marker(LatLng p, List<Marker> map) { pos = p; (on = map).add(this); }
    public LatLng getPosition() { return pos; }
    public void remove() { on.remove(this); }
}
