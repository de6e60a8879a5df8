// Stand-in for AMap's DrivePath.
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {
    List<DriveStep> steps;
    float distance;

    DrivePath() {
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }
}
