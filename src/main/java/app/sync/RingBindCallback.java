/*
 * Finishes a ring connection once the ring's SupportMenuBean arrives. Kind 0 does the work; any
 * other kind hands a kind-0 copy to RingConnectManager.runOnMainThread. The kind-0 path reads
 * RingConnectManager's shared static flags to drop stale callbacks. It then stores the device and
 * menu in UserSettingsStore and marks the connection ready. It registers each ring listener once,
 * resends bind info on a first bind and clears retry state. Finally it posts a DeviceSupportEvent
 * and starts a sync only on the first change to ready.
 */
package app.sync;

import app.ble2.BleResultHelper;
import app.ble.CommandHandler;
import app.ble.cmd.CommandHelper;
import app.ble.device.BleDevice;
import app.ring.ui.ServiceObjectProvider;
import com.example.blesdk.bean.function.BindInfoBean;
import com.example.blesdk.bean.function.SupportMenuBean;
import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.test.ui.model.EventBusBeans;
import com.example.test.utils.AppUtils;
import com.example.test.utils.SupportMenuChecker;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

public final class RingBindCallback implements function.ObjectProvider {
    /**
     * 0 runs the bind completion; any other value reposts itself as kind 0.
     */
    public final int kind;
    public final BleDevice device;
    public final SupportMenuBean menuBean;

    public RingBindCallback(BleDevice device, SupportMenuBean menuBean, int kind) {
        this.kind = kind;
        this.device = device;
        this.menuBean = menuBean;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                BleDevice device = this.device;
                SupportMenuBean menuBean = this.menuBean;
                RingConnectManager manager = RingConnectManager.INSTANCE;
                RingConnectManager.logEvent("sdk_function_menu", "callbackMac=" + (device != null ? device.bleMac : null));
                // The callback is accepted only when no unbind or disconnect is in progress and
                // the device is the current one. A connect must also be underway or already ready.
                // Anything else is logged as ignored.
                if (!RingConnectManager.unbinding && RingConnectManager.isCurrentDevice(device)
                        && !RingConnectManager.disconnecting
                        && (RingConnectManager.connecting || RingConnectManager.ready)) {
                    BleDevice currentDevice = RingConnectManager.currentDevice;
                    if (currentDevice == null) {
                        return kotlin.Unit.INSTANCE;
                    }
                    // Creates the UserSettingsStore singleton on first need.
                    if (UserSettingsStore.instance == null) {
                        synchronized (UserSettingsStore.class) {
                            UserSettingsStore.instance = new UserSettingsStore();
                        }
                    }
                    UserSettingsStore settings = UserSettingsStore.instance;
                    User user;
                    if (settings != null) {
                        user = settings.getLoggedUser();
                    } else {
                        user = null;
                    }
                    // Without a logged-in user, nothing is saved. binding is cleared and
                    // ServiceObjectProvider(8) is handed to runOnMainThread, while ready and
                    // connecting stay as they were.
                    if (user == null) {
                        l6_2.c("RingDeviceConnectService", "无法保存绑定及功能表：用户缓存未初始化");
                        RingConnectManager.binding = false;
                        RingConnectManager.runOnMainThread(new ServiceObjectProvider(8));
                        return kotlin.Unit.INSTANCE;
                    }
                    // A bind that has not reached the ready state yet still needs the identity command
                    int firstBind = RingConnectManager.binding && !RingConnectManager.ready ? 1 : 0;
                    Devices devices = settings.getBoundDevice();
                    // A new Devices record with status 1 is saved when binding, when none is
                    // stored, or when r_2.h rejects the current and stored MAC pair. A reconnect
                    // that passes that check keeps the stored record.
                    if (RingConnectManager.binding || devices == null || !kotlin.text.r_2.h(currentDevice.bleMac, devices.getMacAddress())) {
                        Devices newDevice = new Devices();
                        newDevice.setName(currentDevice.bleName);
                        newDevice.setMacAddress(currentDevice.bleMac);
                        newDevice.setDeviceFlag(currentDevice.rawDataFlag);
                        newDevice.setStatus(1);
                        settings.saveBoundDevice(newDevice);
                    }
                    settings.setRingDevice(1);
                    settings.saveDeviceSupport(menuBean);
                    Object lazyChecker = SupportMenuChecker.lazyInstance;
                    // The menu is also set on the SupportMenuChecker from AppUtils.getAppConfig;
                    // getClass throws if that call returned null.
                    SupportMenuChecker checker = AppUtils.getAppConfig();
                    checker.getClass();
                    checker.supportMenu = menuBean;
                    l6_2.c("RingDeviceConnectService", "戒指功能表已保存: " + menuBean);
                    RingConnectManager.connectWatchdog.cancel();
                    // wasReady is read before ready is set to true, so the sync block at the end
                    // runs only when the connection changes from not ready to ready.
                    boolean wasReady = RingConnectManager.ready;
                    currentDevice.status = 1;
                    currentDevice.bindStatus = 1;
                    RingConnectManager.ready = true;
                    RingMusicCallback musicListener;
                    // Each of the four listeners is created and wrapped in a CommandHandler for
                    // BleResultHelper only while its RingConnectManager field is null. Repeated
                    // menu callbacks therefore add no duplicates.
                    if (RingConnectManager.stateListener == null) {
                        musicListener = new RingMusicCallback();
                        RingConnectManager.stateListener = musicListener;
                        BleResultHelper.getInstance().addCallback(new CommandHandler(musicListener));
                        l6_2.c("RingDeviceConnectService", "[RingMusic] listener_registered");
                    }
                    RingCallCallback callListener;
                    if (RingConnectManager.connectListener == null) {
                        callListener = new RingCallCallback();
                        RingConnectManager.connectListener = callListener;
                        BleResultHelper.getInstance().addCallback(new CommandHandler(callListener));
                        l6_2.c("RingDeviceConnectService", "[RingCall] listener_registered");
                    }
                    RingCameraCallback cameraListener;
                    if (RingConnectManager.controlListener == null) {
                        cameraListener = new RingCameraCallback();
                        RingConnectManager.controlListener = cameraListener;
                        BleResultHelper.getInstance().addCallback(new CommandHandler(cameraListener));
                    }
                    RingHealthAlertCallback healthAlertListener;
                    if (RingConnectManager.healthAlertListener == null) {
                        healthAlertListener = new RingHealthAlertCallback();
                        RingConnectManager.healthAlertListener = healthAlertListener;
                        BleResultHelper.getInstance().addCallback(new CommandHandler(healthAlertListener));
                        l6_2.c("RingDeviceConnectService", "[RingHealthAlert] listener_registered");
                    }
                    // These flags are cleared only after firstBind was computed from binding
                    // above.
                    RingConnectManager.connecting = false;
                    RingConnectManager.binding = false;
                    if (firstBind != 0) {
                        l6_2.c("RingDeviceConnectService", "首次绑定功能表就绪，补发 IDENTITY(0x0301)");
                        // Bind info is sent with bind type 1 and the logged user's id.
                        BindInfoBean bean = new BindInfoBean();
                        bean.setBindType(1);
                        bean.setUserId(user.getUserId());
                        CommandHelper.sendBindInfo(bean);
                    }
                    // Resets reconnection state: autoConnect on, retry step 0, last error cleared
                    // and any pending retry cancelled.
                    RingConnectManager.autoConnect = true;
                    RingConnectManager.retryStep = 0;
                    RingConnectManager.lastError = null;
                    manager.cancelRetry();
                    RingConnectManager.updateServiceState();
                    RingConnectManager.logEvent("connection_ready", "");
                    EventBusBeans.DeviceSupportEvent event = new EventBusBeans.DeviceSupportEvent(menuBean);
                    pl.d_2.b().e(event);
                    // A menu repeated on an already ready connection skips both the sync start and
                    // the status post.
                    if (!wasReady) {
                        Object syncLazy = RingSyncService.Companion.getLazyInstance();
                        RingSyncService.Companion.getLazyInstance().getClass();
                        DeviceSyncSession.startSync(true);
                        RingConnectManager.postDeviceStatus(1);
                    }
                    return kotlin.Unit.INSTANCE;
                }
                RingConnectManager.logEvent("callback_ignored", "callback=sdk_function_menu reason=stale_or_state_guard");
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Every kind other than 0 comes here.
                RingConnectManager manager = RingConnectManager.INSTANCE;
                BleDevice device = this.device;
                SupportMenuBean menuBean = this.menuBean;
                manager.getClass();
                RingConnectManager.runOnMainThread(new RingBindCallback(device, menuBean, 0));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
