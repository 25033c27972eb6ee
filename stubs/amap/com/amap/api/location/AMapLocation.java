/*
 * Stand-in for AMap's location SDK (com.amap.api.location): a position with the address fields the
 * app reads, filled from Android's Geocoder.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    int errorCode = LOCATION_SUCCESS;
    String errorInfo = "success";
    String country = "";
    String province = "";
    String city = "";
    String district = "";
    String address = "";
    String poiName = "";

    AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return errorInfo;
    }

    /** 1: GPS; 2: a cached or network position. */
    public int getLocationType() {
        return "gps".equals(getProvider()) ? 1 : 2;
    }

    public int getSatellites() {
        return 0;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /**
     * This getter and getAdCode always give an empty string in this stub, while AMap fills in the
     * city code and area code of the located position.
     */
    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return "";
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }
}
