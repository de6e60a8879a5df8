// Stand-in for AMap's Polyline: removable from its map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    final List<LatLng> points;
    final List<Polyline> mapPolylines;

    public Polyline(List<LatLng> points, List<Polyline> mapPolylines) {
        this.points = new ArrayList<>(points);
        this.mapPolylines = mapPolylines;
        mapPolylines.add(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        mapPolylines.remove(this);
    }
}
