// Stand-in for AMap's Marker: removable from its map.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    final LatLng position;
    final List<Marker> mapMarkers;

    public Marker(LatLng position, List<Marker> mapMarkers) {
        this.position = position;
        this.mapMarkers = mapMarkers;
        mapMarkers.add(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void remove() {
        mapMarkers.remove(this);
    }
}
