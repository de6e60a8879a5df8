// Stand-in for AMap's DriveStep.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {
    List<LatLonPoint> polyline;

    DriveStep() {
    }

    /**
     * Always null here, unlike AMap.
     */
    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
