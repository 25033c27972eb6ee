/*
 * Stand-in for AMap's location SDK (com.amap.api.location), which needs AMap's own servers:
 * the called members only. The position comes from Android's LocationManager, the province and
 * city from Android's Geocoder.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
