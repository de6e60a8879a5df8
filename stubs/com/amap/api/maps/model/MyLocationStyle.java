// Stand-in for AMap's MyLocationStyle.
package com.amap.api.maps.model;

public class MyLocationStyle {
    /**
     * Ignores the icon, which AMap draws at the user's position.
     */
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }
}
