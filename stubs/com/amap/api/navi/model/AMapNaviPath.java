// Stand-in for AMap's AMapNaviPath.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {
    final List<NaviLatLng> coordinates;

    public AMapNaviPath(List<NaviLatLng> coordinates) {
        this.coordinates = coordinates;
    }

    public List<NaviLatLng> getCoordList() {
        return coordinates;
    }
}
