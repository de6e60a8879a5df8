// Stand-in for AMap's AMapNavi: straight legs through the given points.
package com.amap.api.navi;

import android.content.Context;
import android.os.*;
import com.amap.api.navi.model.*;
import java.util.*;

public class AMapNavi {
    public static final int GPSNaviMode = 1;
    static AMapNavi inst;
    final List<AMapNaviListener> ls = new ArrayList<>();
    final List<AMapNaviView> views = new ArrayList<>();
    AMapNaviPath path;
    boolean navi, loaded;

    public static AMapNavi getInstance(Context c) { return inst != null ? inst : (inst = new AMapNavi()); }
    public void addAMapNaviListener(AMapNaviListener l) { ls.add(l); }
    public void setReCalculateRouteForYaw(boolean b) {}

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> via, int s) {
        if (from.isEmpty() || to.isEmpty()) return false;
        List<NaviLatLng> pts = new ArrayList<>(from.subList(0, 1));
        if (via != null) pts.addAll(via);
        pts.add(to.get(0));
        path = new AMapNaviPath(pts);
        new Handler(Looper.getMainLooper()).post(() -> ls.forEach(AMapNaviListener::onCalculateRouteSuccess));
        return true;
    }

    public AMapNaviPath getNaviPath() { return path; }

    public boolean startNavi(int mode) {
        if (path == null) return false;
        if (!loaded) {
            loaded = true;
            for (AMapNaviView v : views) if (v.l != null) v.l.onNaviViewLoaded();
        }
        return navi = true;
    }

    public void stopNavi() { navi = false; }
    public void destroy() { ls.clear(); views.clear(); path = null; inst = null; }
    void add(AMapNaviView v) { views.add(v); }
}
