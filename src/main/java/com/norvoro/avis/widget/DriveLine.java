/*
 * Draws one driving route on an AMap. The constructor converts the start and end points. addToMap
 * builds a single polyline running from the start, through every step's points, to the end. It can
 * also place a plain marker at each step's first point, and it adds icon markers at both ends.
 * Everything it adds is kept in fields so that removeFromMap can take it off again. zoomToSpan
 * reads the polyline's points, so addToMap must have run first.
 */
package com.norvoro.avis.widget;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.norvoro.avis.R;
import com.norvoro.avis.utils.Util;

import java.util.ArrayList;
import java.util.List;

/* 驾车路线：起终点图标和路线 */
public class DriveLine {
    private AMap aMap;
    private DrivePath drivePath;
    private LatLng start, end;
    private List<Marker> markers = new ArrayList<Marker>();
    private Polyline polyline;
    /**
     * Only affects drawing if it is set before addToMap; markers that are already drawn stay.
     */
    private boolean nodeIconVisible = true;

    public DriveLine(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end) {
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.start = Util.convertToLatLng(start);
        this.end = Util.convertToLatLng(end);
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void addToMap() {
        PolylineOptions options = new PolylineOptions().width(18).color(Color.parseColor("#537EDC")).add(start);
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                options.add(Util.convertToLatLng(point));
            }
            if (nodeIconVisible) {
                // Each step's polyline needs at least one point, since its first point is read
                // here.
                markers.add(aMap.addMarker(new MarkerOptions().position(Util.convertToLatLng(step.getPolyline().get(0)))));
            }
        }
        // The end point is appended last, so the line finishes exactly at the end marker.
        polyline = aMap.addPolyline(options.add(end));
        markers.add(aMap.addMarker(new MarkerOptions().position(start)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.line_start))));
        markers.add(aMap.addMarker(new MarkerOptions().position(end)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.line_end))));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        // The polyline is null if addToMap never ran.
        if (polyline != null) {
            polyline.remove();
        }
    }

    /* 镜头移到整条路线 */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Throws a NullPointerException if addToMap has not run, because polyline is still null.
        for (LatLng point : polyline.getPoints()) {
            builder.include(point);
        }
        // Fits every route point on screen, with 50 pixels of padding.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
}
