// Stand-in for AMap's MapView: a plain FrameLayout holding an AMap.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    AMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap();
        }
        return map;
    }

    /**
     * These lifecycle calls do nothing here, unlike AMap's MapView, which drives map rendering.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
