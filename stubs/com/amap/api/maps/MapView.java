// Stand-in for AMap's MapView: a plain FrameLayout holding an AMap.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    AMap map;

    public MapView(Context c) { super(c); }
    public MapView(Context c, AttributeSet a) { super(c, a); }
    public AMap getMap() { return map != null ? map : (map = new AMap()); }
    public void onCreate(Bundle b) {}
    public void onResume() {}
    public void onPause() {}
    public void onDestroy() {}
    public void onSaveInstanceState(Bundle b) {}
}
