// Stand-in for AMap's AMapNaviViewListener.
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviViewLoaded();
}
