// Stand-in for AMap's RouteOverLay: a line and two markers.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNaviException;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {
    final AMap map;
    final AMapNaviPath path;
    Polyline polyline;
    Marker startMarker;
    Marker endMarker;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.map = map;
        this.path = path;
    }

    /**
     * Both bitmap setters do nothing here; AMap's overlay uses them for the start and end markers.
     */
    public void setStartPointBitmap(Bitmap bitmap) {
    }

    public void setEndPointBitmap(Bitmap bitmap) {
    }

    public void setWidth(float width) throws AMapNaviException {
        if (width <= 0) {
            throw new AMapNaviException("width <= 0");
        }
    }

    public void addToMap() {
        if (path == null) {
            return;
        }
        removeFromMap();
        List<LatLng> points = new ArrayList<>();
        for (NaviLatLng coordinate : path.getCoordList()) {
            points.add(new LatLng(coordinate.getLatitude(), coordinate.getLongitude()));
        }
        polyline = map.addPolyline(new PolylineOptions().addAll(points));
        startMarker = map.addMarker(new MarkerOptions().position(points.get(0)));
        endMarker = map.addMarker(new MarkerOptions().position(points.get(points.size() - 1)));
    }

    public void removeFromMap() {
        if (polyline == null) {
            return;
        }
        polyline.remove();
        startMarker.remove();
        endMarker.remove();
        polyline = null;
    }
}
