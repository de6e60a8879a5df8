// Stand-in for AMap's AMap: no rendering, keeps what it is handed.
package com.amap.api.maps;

import android.location.Location;
import com.amap.api.maps.model.*;
import java.util.*;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;
    final UiSettings ui = new UiSettings();
    final List<Marker> ms = new ArrayList<>();
    final List<Polyline> ps = new ArrayList<>();
    LocationSource src;
    Location my;
    CameraPosition cam;

    public void setLocationSource(LocationSource s) { src = s; }
    public UiSettings getUiSettings() { return ui; }

    public void setMyLocationEnabled(boolean on) {
        if (src == null) return;
        if (on) src.activate(l -> my = l);
        else src.deactivate();
    }

    public void setMyLocationType(int t) {}
    public void setMyLocationStyle(MyLocationStyle s) {}
    public Location getMyLocation() { return my; }
    public Marker addMarker(MarkerOptions o) { return new Marker(o.getPosition(), ms); }
    public Polyline addPolyline(PolylineOptions o) { return new Polyline(o.getPoints(), ps); }
    public void clear() { ms.clear(); ps.clear(); }
    public void moveCamera(CameraUpdate u) { cam = new CameraPosition(u.target); }
    public CameraPosition getCameraPosition() { return cam; }
    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(ms); }
    public List<Polyline> getPolylines() { return new ArrayList<>(ps); }
}
