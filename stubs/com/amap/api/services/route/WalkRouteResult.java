// Stand-in for AMap's WalkRouteResult.
package com.amap.api.services.route;

public class WalkRouteResult {
}
