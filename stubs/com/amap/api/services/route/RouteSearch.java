// Stand-in for AMap's RouteSearch: straight legs through the given points.
package com.amap.api.services.route;

import android.content.Context;
import android.os.*;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import java.util.*;

public class RouteSearch {
    OnRouteSearchListener l;

    public RouteSearch(Context c) {}
    public void setRouteSearchListener(OnRouteSearchListener sl) { l = sl; }

    public void calculateDriveRouteAsyn(DriveRouteQuery q) {
        DriveRouteResult r = new DriveRouteResult();
        DrivePath p = new DrivePath();
        DriveStep s = new DriveStep();
        List<LatLonPoint> pts = s.line = new ArrayList<>();
        pts.add(r.start = q.ft.from);
        if (q.via != null) pts.addAll(q.via);
        pts.add(r.target = q.ft.to);
        for (int i = 1; i < pts.size(); i++) {
            p.dist += AMapUtils.calculateLineDistance(ll(pts.get(i - 1)), ll(pts.get(i)));
        }
        p.steps = Arrays.asList(s);
        r.paths = Arrays.asList(p);
        OnRouteSearchListener to = l;
        if (to != null) new Handler(Looper.getMainLooper()).post(() -> to.onDriveRouteSearched(r, 1000));
    }

    private static LatLng ll(LatLonPoint p) { return new LatLng(p.getLatitude(), p.getLongitude()); }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint f, LatLonPoint t) { from = f; to = t; }
        public LatLonPoint getFrom() { return from; }
        public LatLonPoint getTo() { return to; }
    }

    public static class DriveRouteQuery {
        final FromAndTo ft;
        final List<LatLonPoint> via;

        public DriveRouteQuery(FromAndTo f, int mode, List<LatLonPoint> v, List<List<LatLonPoint>> avoid, String road) {
            ft = f;
            via = v;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult r, int code);
        void onDriveRouteSearched(DriveRouteResult r, int code);
        void onWalkRouteSearched(WalkRouteResult r, int code);
    }
}
