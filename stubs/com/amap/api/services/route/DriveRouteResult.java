// Stand-in for AMap's DriveRouteResult.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveRouteResult {
    List<DrivePath> paths;
    LatLonPoint startPos;
    LatLonPoint targetPos;

    DriveRouteResult() {
    }

    /**
     * Always null in this stub; AMap's route search fills this in.
     */
    public List<DrivePath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }
}
