// Stand-in for AMap's DriveRouteResult.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

public class DriveRouteResult {
    List<DrivePath> paths;
    LatLonPoint start, target;

    DriveRouteResult() {}
    public List<DrivePath> getPaths() { return paths; }
    public LatLonPoint getStartPos() { return start; }
    public LatLonPoint getTargetPos() { return target; }
}
