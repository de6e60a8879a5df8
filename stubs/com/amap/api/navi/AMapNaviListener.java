// Stand-in for AMap's AMapNaviListener.
package com.amap.api.navi;

import com.amap.api.navi.model.NaviInfo;

public interface AMapNaviListener {
    void onCalculateRouteSuccess();

    void onNaviInfoUpdate(NaviInfo naviInfo);
}
