// Stand-in for AMap's AMapNaviException.
package com.amap.api.navi;

public class AMapNaviException extends Exception {
    public AMapNaviException(String message) {
        super(message);
    }
}
