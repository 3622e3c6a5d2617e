/*
 * Starts a phone location sync when the device sends a location broadcast. The first call builds
 * the LocationInfoReporter singleton and registers its callback with BleResultHelper. Later calls
 * reuse that singleton. A request starts only when no sync is running, the connection state is 1,
 * a LocationHelper exists and the location permission check passes. The reporter is then marked as
 * syncing, added once as a weak listener of LocationHelper, and a location request is made.
 */
package app.sync;

import com.example.test.service.DeviceMonitorService;
import app.ble2.BleResultHelper;
import com.example.test.XXApplication;
import com.example.test.utils.LocationHelper;
import com.example.test.utils.LocationInfoReporter;
import com.example.test.utils.LocationSettingCallback;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.google.android.gms.internal.mlkit_vision_common.u_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import app.device.link.DeviceHandler;
import app.device.link.DeviceResultListener;
import kotlin.collections.l_2;
import app.handler.CallbackHandler;
import permission.PermissionUtils;

import java.lang.ref.WeakReference;

public final class LocationSyncCallback implements DeviceResultListener {
    public final DeviceMonitorService fields;

    public LocationSyncCallback(DeviceMonitorService fields) {
        this.fields = fields;
    }

    @Override
    public void onCode(int code) {
        l6_2.c("DeviceMonitorService", SqlExecutor.withValue(fields,"位置信息广播失败 ", code));
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onResult(Object result) {
        final Integer deviceStatusBean = (Integer) result;
        l6_2.c("DeviceMonitorService", "接收到位置信息广播");
        if (LocationInfoReporter.instance == null) {
            synchronized (LocationInfoReporter.class) {
                // The reporter's LocationSettingCallback is wrapped in a DeviceHandler and
                // registered with BleResultHelper before the instance field is assigned.
                LocationInfoReporter reporter = new LocationInfoReporter();
                LocationSettingCallback callback = new LocationSettingCallback(reporter);
                BleResultHelper helper = BleResultHelper.getInstance();
                DeviceHandler handler = new DeviceHandler();
                // The handler's CallbackHandler holds a reference back to this DeviceHandler.
                handler.handler = new CallbackHandler(handler);
                handler.callback = callback;
                helper.addCallback(handler);
                LocationInfoReporter.instance = reporter;
            }
        }
        LocationInfoReporter infoUtils = LocationInfoReporter.instance;
        l6_2.c("LocationInfoUtils", "进入位置同步 ");
        // The syncing flag stops a second request while one is already running.
        if (infoUtils.syncing) {
            l6_2.c("LocationInfoUtils", "位置正在同步");
            return;
        }
        // Any connection state other than 1 ends the method here without touching the syncing
        // flag.
        if (DeviceConnectService.getInstance().getConnectState() != 1) {
            l6_2.c("LocationInfoUtils", "设备未连接");
            return;
        }
        DeviceConnectService.getInstance().prepareLocationSync();
        if (LocationHelper.instance == null) {
            synchronized (LocationHelper.class) {
                LocationHelper.instance = new LocationHelper();
            }
        }
        if (LocationHelper.instance == null) {
            l6_2.c("LocationInfoUtils", "未知错误");
            return;
        }
        XXApplication app = XXApplication.instance;
        u_2.a();
        // The check receives both the coarse and the fine location permission names.
        if (!PermissionUtils.hasPermissions(u_2.a(),
                l_2.c(new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"}))) {
            l6_2.c("LocationInfoUtils", "定位权限未开启");
            return;
        }
        // The flag is set only after every check has passed, so each early return above leaves it
        // unchanged.
        infoUtils.syncing = true;
        LocationHelper registry = LocationHelper.getInstance();
        // The contains check stops a repeat sync from adding a second reference to the same
        // reporter. A WeakReference does not keep the reporter alive.
        if (!registry.contains(infoUtils)) {
            registry.listeners.add(new WeakReference(infoUtils));
        }
        LocationHelper.getInstance().requestLocation(u_2.a());
    }
}
