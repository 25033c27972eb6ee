/*
 * Stand-in for AMap's location SDK (com.amap.api.location), which needs AMap's own servers: the
 * called members only. startLocation reports once, on the main thread: the device's last known
 * position from Android's LocationManager, with its province and city from Android's Geocoder;
 * without a position it reports error 12. After onDestroy a report still on its way is dropped.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private final Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AMapLocation result = locate();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLocationChanged(result);
                        }
                    }
                });
            }
        }).start();
    }

    public void onDestroy() {
        listener = null;
    }

    private AMapLocation locate() {
        Location last = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
        } catch (SecurityException e) {
            last = null;
        }
        if (last == null) {
            AMapLocation failed = new AMapLocation("lbs");
            // AMap uses error code 12 for a missing location permission, but this stub also gives
            // it when no enabled provider has a last known position.
            failed.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION;
            failed.errorInfo = "no position";
            return failed;
        }
        AMapLocation location = new AMapLocation(last);
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address a = addresses.get(0);
                    location.country = nonNull(a.getCountryName());
                    location.province = nonNull(a.getAdminArea());
                    location.city = nonNull(a.getLocality());
                    location.district = nonNull(a.getSubLocality());
                    location.address = nonNull(a.getAddressLine(0));
                    location.poiName = nonNull(a.getFeatureName());
                }
            } catch (Exception e) {
                location.errorInfo = String.valueOf(e.getMessage());
            }
        }
        return location;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
