// Stand-in for the AMap (Gaode) location SDK's AMapLocationClientOption: the settings that
// AMapLocationClient reads.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000L;
    private boolean locationCacheEnable = true;
    private boolean gpsFirst;

    public AMapLocationMode getLocationMode() { return locationMode; }

    public void setLocationMode(AMapLocationMode locationMode) { this.locationMode = locationMode; }

    public long getInterval() { return interval; }

    public void setInterval(long interval) { this.interval = Math.max(1000L, interval); }

    public boolean isLocationCacheEnable() { return locationCacheEnable; }

    public void setLocationCacheEnable(boolean enable) { this.locationCacheEnable = enable; }

    public boolean isGpsFirst() { return gpsFirst; }

    public void setGpsFirst(boolean gpsFirst) { this.gpsFirst = gpsFirst; }
}
