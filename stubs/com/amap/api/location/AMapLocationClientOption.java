// Stand-in for AMap's AMapLocationClientOption.
package com.amap.api.location;

/**
 * Discards the chosen mode, unlike AMap, which keeps it.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving,
        Device_Sensors,
        Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        return this;
    }
}
