// Stand-in for AMap's RouteOverLay: a line and two markers.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.*;
import com.amap.api.navi.AMapNaviException;
import com.amap.api.navi.model.*;
import java.util.*;

public class RouteOverLay {
    final AMap map;
    final AMapNaviPath path;
    Polyline line;
    Marker a, b;

    public RouteOverLay(AMap m, AMapNaviPath p, Context ctx) { map = m; path = p; }
    public void setStartPointBitmap(Bitmap bm) {}
    public void setEndPointBitmap(Bitmap bm) {}

    public void setWidth(float w) throws AMapNaviException {
        if (w <= 0) throw new AMapNaviException("width <= 0");
    }

    public void addToMap() {
        if (path == null) return;
        removeFromMap();
        List<LatLng> pts = new ArrayList<>();
        for (NaviLatLng p : path.getCoordList()) pts.add(new LatLng(p.getLatitude(), p.getLongitude()));
        line = map.addPolyline(new PolylineOptions().addAll(pts));
        a = map.addMarker(new MarkerOptions().position(pts.get(0)));
        b = map.addMarker(new MarkerOptions().position(pts.get(pts.size() - 1)));
    }

    public void removeFromMap() {
        if (line == null) return;
        line.remove();
        a.remove();
        b.remove();
        line = null;
    }
}
