// Stand-in for AMap's CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.*;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLngBounds(LatLngBounds b, int padding) {
        LatLng s = b.southwest, n = b.northeast;
        return new CameraUpdate(new LatLng((s.latitude + n.latitude) / 2, (s.longitude + n.longitude) / 2));
    }
}
