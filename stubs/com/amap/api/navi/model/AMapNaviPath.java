// Stand-in for AMap's AMapNaviPath.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {
    final List<NaviLatLng> pts;

    public AMapNaviPath(List<NaviLatLng> ps) { pts = ps; }
    public List<NaviLatLng> getCoordList() { return pts; }
}
