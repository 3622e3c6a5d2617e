package location;

import com.amap.api.location.AMapLocation;

/** Told by LocationHelper where the phone is, or that locating gave up. */
public interface LocationListener {
    void onLocationChanged(AMapLocation location);

    void onLocationFailed();
}
