// Stand-in for AMap's RouteSearch: straight legs through the given points.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {
    OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Builds one path with one step of straight legs through the start, waypoints and target, and
     * sums their straight-line lengths as the distance; AMap returns road routes from its service.
     */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        DriveRouteResult result = new DriveRouteResult();
        DrivePath path = new DrivePath();
        DriveStep step = new DriveStep();
        List<LatLonPoint> points = new ArrayList<>();
        step.polyline = points;
        result.startPos = query.fromAndTo.from;
        points.add(result.startPos);
        if (query.passedByPoints != null) {
            points.addAll(query.passedByPoints);
        }
        result.targetPos = query.fromAndTo.to;
        points.add(result.targetPos);
        for (int i = 1; i < points.size(); i++) {
            path.distance += AMapUtils.calculateLineDistance(toLatLng(points.get(i - 1)), toLatLng(points.get(i)));
        }
        path.steps = Arrays.asList(step);
        result.paths = Arrays.asList(path);
        OnRouteSearchListener searchListener = listener;
        if (searchListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> searchListener.onDriveRouteSearched(result, 1000));
        }
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final List<LatLonPoint> passedByPoints;

        /**
         * Mode, avoid polygons and avoid road are dropped here, unlike AMap's query, which keeps
         * them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);
    }
}
