// Stand-in for AMap's AMapLocationClient: relays the platform's GPS fixes.
package com.amap.api.location;

import android.content.Context;
import android.location.*;
import android.os.*;

public class AMapLocationClient {
    final LocationManager lm;
    AMapLocationListener l;
    final LocationListener gps = new LocationListener() {
        public void onLocationChanged(Location fix) { if (l != null) l.onLocationChanged(new AMapLocation(fix)); }
        public void onStatusChanged(String p, int s, Bundle b) {}
        public void onProviderEnabled(String p) {}
        public void onProviderDisabled(String p) {}
    };

    public AMapLocationClient(Context c) { lm = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE); }
    public void setLocationListener(AMapLocationListener al) { l = al; }
    public void setLocationOption(AMapLocationClientOption o) {}

    public void startLocation() {
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, gps, Looper.getMainLooper());
    }

    public void stopLocation() { lm.removeUpdates(gps); }
    public void onDestroy() { stopLocation(); }
}
