// Stand-in for AMap's AMap: no rendering, keeps what it is handed.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws nothing. It records markers, polylines, the camera target and the last location pushed by
 * the location source.
 */
public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;
    final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    LocationSource locationSource;
    Location myLocation;
    CameraPosition cameraPosition;

    public void setLocationSource(LocationSource locationSource) {
        this.locationSource = locationSource;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            // The listener only stores the fix, whereas AMap draws a my-location marker.
            locationSource.activate(location -> {
                myLocation = location;
            });
        } else {
            locationSource.deactivate();
        }
    }

    public void setMyLocationType(int type) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options.getPosition(), markers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options.getPoints(), polylines);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }
}
