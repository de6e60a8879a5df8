// Stand-in for AMap's AMapNaviViewOptions.
package com.amap.api.navi;

public class AMapNaviViewOptions {
    public void setLayoutVisible(boolean b) {}
    public void setAutoDrawRoute(boolean b) {}
    public void setSettingMenuEnabled(boolean b) {}
    public void setReCalculateRouteForYaw(boolean b) {}
    public void setRouteListButtonShow(boolean b) {}
    public void setTrafficLayerEnabled(boolean b) {}
    public void setTrafficBarEnabled(boolean b) {}
    public void setLaneInfoShow(boolean b) {}
}
