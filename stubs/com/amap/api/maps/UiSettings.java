// Stand-in for AMap's UiSettings.
package com.amap.api.maps;

public class UiSettings {
    /**
     * Does nothing here, while AMap shows or hides the button.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
