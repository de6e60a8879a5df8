// Stand-in for AMap's AMapNaviView: a plain FrameLayout holding an AMap.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.amap.api.maps.AMap;

public class AMapNaviView extends FrameLayout {
    AMapNaviViewListener l;
    AMap map;

    public AMapNaviView(Context c) { super(c); }
    public AMapNaviView(Context c, AttributeSet a) { super(c, a); }
    public void onCreate(Bundle b) { AMapNavi.getInstance(getContext()).add(this); }
    public void onResume() {}
    public void onPause() {}
    public void onDestroy() {}
    public void setAMapNaviViewListener(AMapNaviViewListener vl) { l = vl; }
    public void setViewOptions(AMapNaviViewOptions o) {}
    public AMap getMap() { return map != null ? map : (map = new AMap()); }
}
