// Stand-in for AMap's AMapNavi: straight legs through the given points.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    public static final int GPSNaviMode = 1;
    static AMapNavi instance;
    final List<AMapNaviListener> listeners = new ArrayList<>();
    final List<AMapNaviView> views = new ArrayList<>();
    AMapNaviPath path;
    boolean navigating;
    boolean viewsLoaded;

    public static AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        listeners.add(listener);
    }

    /**
     * Does nothing here; AMap uses this setting to reroute when the driver leaves the route.
     */
    public void setReCalculateRouteForYaw(boolean recalculate) {
    }

    /**
     * Ignores strategy and joins the points with straight legs; AMap plans a road route.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> passedByPoints,
            int strategy) {
        if (from.isEmpty() || to.isEmpty()) {
            return false;
        }
        List<NaviLatLng> points = new ArrayList<>(from.subList(0, 1));
        if (passedByPoints != null) {
            points.addAll(passedByPoints);
        }
        points.add(to.get(0));
        path = new AMapNaviPath(points);
        new Handler(Looper.getMainLooper()).post(() -> listeners.forEach(AMapNaviListener::onCalculateRouteSuccess));
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return path;
    }

    /**
     * Only sets flags here and sends no guidance updates, unlike AMap.
     */
    public boolean startNavi(int naviMode) {
        if (path == null) {
            return false;
        }
        if (!viewsLoaded) {
            viewsLoaded = true;
            for (AMapNaviView view : views) {
                if (view.listener != null) {
                    view.listener.onNaviViewLoaded();
                }
            }
        }
        navigating = true;
        return true;
    }

    public void stopNavi() {
        navigating = false;
    }

    public void destroy() {
        listeners.clear();
        views.clear();
        path = null;
        instance = null;
    }

    void add(AMapNaviView view) {
        views.add(view);
    }
}
