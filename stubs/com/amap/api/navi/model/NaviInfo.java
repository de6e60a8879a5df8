// Stand-in for AMap's NaviInfo.
package com.amap.api.navi.model;

public class NaviInfo {
}
