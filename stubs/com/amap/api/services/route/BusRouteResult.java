// Stand-in for AMap's BusRouteResult.
package com.amap.api.services.route;

public class BusRouteResult {
}
