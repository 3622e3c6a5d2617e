// Stand-in for the AMap (Gaode) location SDK's AMapLocationClient. It takes its fixes from
// Android's LocationManager (GPS first, else the network or passive provider) and hands each one
// to the listener as an AMapLocation; a missing permission or provider is reported as an
// AMapLocation with an error code, as the SDK does.
package com.amap.api.location;

import android.app.Notification;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager locationManager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(new AMapLocation(location));
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        // Only a null context throws here; the AMap SDK's constructor also throws when
        // privacy-policy consent has not been recorded through
        // AMapLocationClient.updatePrivacyShow and updatePrivacyAgree.
        if (context == null) {
            throw new Exception("context is null");
        }
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
        if (started) {
            stopLocation();
            startLocation();
        }
    }

    /** The SDK runs a foreground notification for background fixes; the fixes here don't need it. */
    public void enableBackgroundLocation(int notificationId, Notification notification) {
    }

    public void startLocation() {
        String provider = pickProvider();
        if (provider == null) {
            fail(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "no location provider is enabled");
            return;
        }
        try {
            if (option.isLocationCacheEnable()) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    deliver(new AMapLocation(last));
                }
            }
            locationManager.requestLocationUpdates(provider, option.getInterval(), 0f, updates,
                    Looper.getMainLooper());
            started = true;
        } catch (SecurityException e) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "location permission missing: " + e.getMessage());
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(updates);
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private String pickProvider() {
        // Device_Sensors and Hight_Accuracy both try GPS first, with network and passive as
        // fallbacks, and Battery_Saving still falls back to GPS; in the AMap SDK, Device_Sensors
        // uses GPS alone and Battery_Saving never uses GPS.
        String[] order = option.isGpsFirst()
                || option.getLocationMode() != AMapLocationClientOption.AMapLocationMode.Battery_Saving
                ? new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}
                : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        for (String provider : order) {
            if (locationManager.isProviderEnabled(provider)) {
                return provider;
            }
        }
        return null;
    }

    private void fail(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        deliver(location);
    }

    private void deliver(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
