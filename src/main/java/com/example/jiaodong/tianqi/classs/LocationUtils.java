/*
 * Tries to turn the device's last known position into a city name and stores it in the static
 * cityName. It asks GPS first and the network provider second, reverse-geocodes the fix to one
 * address, and keeps that address's locality without a trailing "市". Any missing service,
 * permission, fix or address ends the lookup early and leaves cityName as it was.
 */
package com.example.jiaodong.tianqi.classs;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

/**
 * 定位当前城市
 * Works synchronously from the last known position, because callers read cityName on the very
 * next line; when no position or no address is known, the previous cityName stays.
 */
public class LocationUtils {

    /**
     * Shared static state: it starts as 烟台 and changes only after a successful lookup, so readers
     * see either the default or the last city found.
     */
    public static String cityName = "烟台";

    public static void getCNBylocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        // With no location service there is nothing to read, so the current cityName stands.
        if (locationManager == null) {
            return;
        }
        Location location = null;
        try {
            // GPS 优先，没有时用网络定位
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // The network fix is used only when GPS gave none, whether GPS was disabled or simply
            // had no last fix.
            if (location == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // 没有定位权限
            e.printStackTrace();
        }
        // No permission or no cached fix ends the lookup here; no fresh position is requested.
        if (location == null) {
            return;
        }
        try {
            Geocoder geocoder = new Geocoder(context, Locale.CHINA);
            // The geocoder call runs on the caller's thread and may need a network lookup, so it
            // can block; one result is enough because only the first locality is read.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {
                String locality = addresses.get(0).getLocality();
                if (!TextUtils.isEmpty(locality)) {
                    // 去掉“市”字，例如“烟台市”变成“烟台”
                    if (locality.endsWith("市")) {
                        // Example: "烟台市" becomes "烟台"; a locality without the trailing "市" is
                        // stored unchanged.
                        locality = locality.substring(0, locality.length() - 1);
                    }
                    cityName = locality;
                }
            }
        } catch (Exception e) {
            // Any geocoder failure, such as an IOException, is only logged, and cityName keeps its
            // earlier value.
            e.printStackTrace();
        }
    }
}
