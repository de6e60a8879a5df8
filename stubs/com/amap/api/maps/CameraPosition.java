// Stand-in for AMap's CameraPosition.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraPosition {
    public final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }
}
