// Stand-in for AMap's AMapNaviViewOptions.
package com.amap.api.navi;

/**
 * Every setter ignores its value here; AMap's applies them to the navigation view.
 */
public class AMapNaviViewOptions {
    public void setLayoutVisible(boolean visible) {
    }

    public void setAutoDrawRoute(boolean autoDraw) {
    }

    public void setSettingMenuEnabled(boolean enabled) {
    }

    public void setReCalculateRouteForYaw(boolean recalculate) {
    }

    public void setRouteListButtonShow(boolean show) {
    }

    public void setTrafficLayerEnabled(boolean enabled) {
    }

    public void setTrafficBarEnabled(boolean enabled) {
    }

    public void setLaneInfoShow(boolean show) {
    }
}
