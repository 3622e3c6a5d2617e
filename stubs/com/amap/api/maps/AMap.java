// Stand-in for the AMap (Gaode) map SDK's AMap: the map that a MapView shows. It keeps the
// polylines, the camera and the user's own position (from AMapLocationClient), and MapView draws
// them; map tiles are a renderer and are not drawn.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<PolylineOptions> polylines = new ArrayList<>();
    LatLng target;
    float zoom = 10f;
    LatLngBounds fitBounds;
    int fitPadding;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private AMapLocationClient locationClient;
    Location myLocation;
    private boolean located;
    OnMapTouchListener touchListener;
    private OnMyLocationChangeListener myLocationChangeListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        view.invalidate();
        return new Polyline(options, () -> {
            polylines.remove(options);
            view.invalidate();
        });
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            fitBounds = update.bounds;
            fitPadding = update.padding;
            target = null;
        }
        if (update.target != null) {
            target = update.target;
            fitBounds = null;
        }
        if (update.zoom != null) {
            zoom = Math.max(3f, Math.min(20f, update.zoom));
        }
        view.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps straight to the new camera through moveCamera; the AMap SDK moves the camera there
        // over an animation.
        moveCamera(update);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
        if (locationClient != null) {
            locationClient.setLocationOption(locationOption());
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Starts or stops locating the user; each fix is drawn and handed to the location listener. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (!enabled) {
            stopLocating();
            return;
        }
        if (locationClient != null) {
            return;
        }
        try {
            locationClient = new AMapLocationClient(view.getContext());
        } catch (Exception e) {
            return;
        }
        locationClient.setLocationListener(this::onFix);
        locationClient.setLocationOption(locationOption());
        locationClient.startLocation();
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.touchListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.myLocationChangeListener = listener;
    }

    /** Draws the map as it stands into a bitmap and hands it over on the main thread. */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap bitmap = view.snapshot();
            listener.onMapScreenShot(bitmap);
            listener.onMapScreenShot(bitmap, 1);
        });
    }

    void stopLocating() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    private AMapLocationClientOption locationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(myLocationStyle.getInterval());
        return option;
    }

    private void onFix(AMapLocation location) {
        // Failed fixes are dropped here, so the change listener never sees them; the AMap SDK also
        // passes failed fixes to onMyLocationChange, with the error code in the location's extras.
        if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            return;
        }
        myLocation = location;
        int type = myLocationStyle.getMyLocationType();
        // The rotate types only recenter in this stub; the AMap SDK also turns the map
        // (MAP_ROTATE) or the position marker (LOCATION_ROTATE) with the device's heading.
        boolean center = type == MyLocationStyle.LOCATION_TYPE_FOLLOW
                || type == MyLocationStyle.LOCATION_TYPE_MAP_ROTATE
                || type == MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE
                || (type == MyLocationStyle.LOCATION_TYPE_LOCATE && !located);
        located = true;
        if (center) {
            target = new LatLng(location.getLatitude(), location.getLongitude());
            fitBounds = null;
        }
        view.invalidate();
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }
}
