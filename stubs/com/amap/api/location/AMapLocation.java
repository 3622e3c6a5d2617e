// Stand-in for the AMap (Gaode) location SDK's AMapLocation: an android.location.Location with
// the SDK's error code and GPS status fields.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_WIFI = 5;
    public static final int GPS_ACCURACY_GOOD = 1;
    public static final int GPS_ACCURACY_BAD = 0;
    public static final int GPS_ACCURACY_UNKNOWN = -1;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private int locationType;
    private int gpsAccuracyStatus = GPS_ACCURACY_UNKNOWN;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
        locationType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? LOCATION_TYPE_GPS : LOCATION_TYPE_WIFI;
        if (locationType == LOCATION_TYPE_GPS && location.hasAccuracy()) {
            gpsAccuracyStatus = location.getAccuracy() <= 30f ? GPS_ACCURACY_GOOD : GPS_ACCURACY_BAD;
        }
    }

    public int getErrorCode() { return errorCode; }

    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }

    public String getErrorInfo() { return errorInfo; }

    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }

    public int getLocationType() { return locationType; }

    public void setLocationType(int locationType) { this.locationType = locationType; }

    public int getGpsAccuracyStatus() { return gpsAccuracyStatus; }

    public void setGpsAccuracyStatus(int gpsAccuracyStatus) { this.gpsAccuracyStatus = gpsAccuracyStatus; }
}
