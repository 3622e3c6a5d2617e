/*
 * Runs one-shot AMap location attempts through a single shared helper and passes each result to
 * weakly held listeners. startLocating builds a high-accuracy client and posts message 1 to fire
 * after 15 s; a fix cancels that message, notifies every live listener and tears the client down,
 * while the timeout or five error callbacks go through stopLocating, which reports failure
 * instead. The locating flag, the client and failCount form the shared state, and locating blocks
 * a second start until one of those paths clears it.
 */
package com.example.test.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.test.XXApplication;
import com.google.android.gms.internal.mlkit_vision_common.j6_2;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import app.handler.CallbackHandler;
import location.LocationListener;
import app.handler2.MessageHandler;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class LocationHelper implements AMapLocationListener, MessageHandler {
    /**
     * Set by getInstance on its first call and reused afterwards.
     */
    public static LocationHelper instance;

    /**
     * Holds WeakReference<LocationListener> entries; cleared references are skipped when notifying
     * but stay in the list until removeListener drops them.
     */
    public ArrayList listeners;

    /**
     * True from a started client until a fix arrives or stopLocating runs; while true,
     * startLocating returns at once.
     */
    public boolean locating;

    /**
     * Non-null only during an attempt; both ending paths stop, destroy and null it.
     */
    public AMapLocationClient client;

    public CallbackHandler handler;

    /**
     * Error callbacks in the current attempt; the fifth one ends it. Example: four errors followed
     * by a fix still succeed and reset this to 0.
     */
    public int failCount;

    public final boolean hasListener(LocationListener locationListener) {
        Iterator<WeakReference<LocationListener>> it = listeners.iterator();
        while (it.hasNext()) {
            WeakReference<LocationListener> next = it.next();
            // Compared by identity, so an equal but distinct listener object does not match.
            if (next.get() != null && next.get() == locationListener) {
                return true;
            }
        }
        return false;
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                // The helper starts with no client and an empty list sized for one listener.
                LocationHelper helper = new LocationHelper();
                helper.client = null;
                helper.handler = new CallbackHandler(helper);
                helper.listeners = new ArrayList<>(1);
                instance = helper;
            }
        }
        return instance;
    }

    public static void openLocationSettings(Context context) {
        context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }

    // The same calls under the names the device screens and services use.
    /** Drops every reference to the listener, so it hears nothing more. */
    public final void removeListener(LocationListener locationListener) {
        Iterator<WeakReference<LocationListener>> it = listeners.iterator();
        while (it.hasNext()) {
            // Removal goes through the iterator to avoid ConcurrentModificationException; a null
            // argument also matches, and so removes, cleared references.
            if (it.next().get() == locationListener) {
                it.remove();
            }
        }
    }

    public final boolean contains(LocationListener locationListener) {
        return hasListener(locationListener);
    }

    public final boolean isRegistered(LocationListener locationListener) {
        return hasListener(locationListener);
    }

    public final void requestLocation(Context context) {
        // The application object must be an XXApplication or this cast throws ClassCastException.
        startLocating((XXApplication) context.getApplicationContext());
    }

    public final void start(Context context) {
        requestLocation(context);
    }

    public static void openGpsSettings(Context context) {
        openLocationSettings(context);
    }

    public static boolean isGpsEnabled(Context context) {
        return isLocationEnabled((XXApplication) context.getApplicationContext());
    }

    public final void stopLocating() {
        // The timeout is cancelled first so it can't fire into a later attempt; listeners hear
        // onLocationFailed even when no attempt was running.
        this.handler.removeMessages(1);
        Iterator<WeakReference<LocationListener>> it = this.listeners.iterator();
        while (it.hasNext()) {
            WeakReference<LocationListener> next = it.next();
            if (next != null && next.get() != null) {
                next.get().onLocationFailed();
            }
        }
        AMapLocationClient aMapLocationClient = this.client;
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
            this.client.onDestroy();
            this.client = null;
            // failCount is reset only when a client existed.
            this.failCount = 0;
        }
        this.locating = false;
    }

    public static boolean isLocationEnabled(XXApplication app) {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location counts as on when either the GPS or the network provider is enabled; with no
        // LocationManager it is assumed on.
        if (locationManager != null) {
            boolean isEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isEnabledNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            l6_2.c("isLocationOpen " + (isEnabled || isEnabledNetwork));
            return isEnabled || isEnabledNetwork;
        }
        l6_2.c("isLocationOpen 定位已打开");
        return true;
    }

    public final void startLocating(XXApplication app) {
        if (locating) {
            l6_2.c("LocationUtils", "正在定位");
            return;
        }
        try {
            client = new AMapLocationClient(app);
        } catch (Exception e) {
            e.printStackTrace();
            stopLocating();
        }
        AMapLocationClient aMapLocationClient = client;
        if (aMapLocationClient != null) {
            locating = true;
            l6_2.c("LocationUtils", "开启定位");
            AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
            client.setLocationListener(this);
            aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Callbacks repeat every 2 s; at that spacing five failing callbacks would usually
            // arrive before the 15 s timeout.
            aMapLocationClientOption.setInterval(2000L);
            aMapLocationClient.setLocationOption(aMapLocationClientOption);
            client.startLocation();
            // 超时未定位成功时由 handleMessage 停止定位
            handler.sendEmptyMessageDelayed(1, 15000L);
        }
    }

    @Override
    public final void onLocationChanged(AMapLocation aMapLocation) {
        // A null location is ignored and does not count as an error.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                // Cancelling here keeps the timeout from later reporting onLocationFailed after a
                // success.
                this.handler.removeMessages(1);
                aMapLocation.getLocationType();
                aMapLocation.getLatitude();
                aMapLocation.getLongitude();
                aMapLocation.getAccuracy();
                l6_2.c("LocationUtils", "GPS 定位结果 时间 = " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(aMapLocation.getTime())) + " 结果 = " + j6_2.c(aMapLocation));
                Iterator<WeakReference<LocationListener>> it = this.listeners.iterator();
                while (it.hasNext()) {
                    WeakReference<LocationListener> next = it.next();
                    if (next != null && next.get() != null) {
                        next.get().onLocationChanged(aMapLocation);
                    }
                }
                // The client is torn down after the first fix, so each start reports at most one
                // location.
                AMapLocationClient client2 = this.client;
                if (client2 != null) {
                    client2.stopLocation();
                    this.client.onDestroy();
                    this.client = null;
                    this.failCount = 0;
                }
                this.locating = false;
                return;
            }
            Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            this.failCount = this.failCount + 1;
            // Below five errors the client keeps retrying at its 2 s interval.
            if (failCount >= 5) {
                stopLocating();
            }
        }
    }

    @Override
    public final void handleMessage(Message message) {
        // Every message ends the attempt; message.what is not checked.
        stopLocating();
    }
}
