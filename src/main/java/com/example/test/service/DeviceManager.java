package com.example.test.service;

import app.ble.device.BleDevice;
import app.sync.DeviceConnectService;

import com.example.blesdk.service.SyncDataService;

/**
 * The screens' view of the current watch-protocol device: its link is DeviceConnectService's,
 * its health sync SyncDataService's.
 */
public final class DeviceManager {
    private static final DeviceManager instance = new DeviceManager();

    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        return instance;
    }

    public static DeviceConnectService getService() {
        return DeviceConnectService.getInstance();
    }

    public BleDevice getCurrentDevice() {
        return getService().getCurrentDevice();
    }

    public boolean isConnected() {
        return getService().isConnected();
    }

    public boolean isDeviceConnected() {
        return isConnected();
    }

    /** A health sync has started and not reached 100. */
    public boolean isSyncing() {
        SyncDataService sync = SyncDataService.Companion.getService();
        return !sync.getCancelled() && sync.getProgress() > 0 && sync.getProgress() < 100;
    }

    /** Cancels the running health sync; its steps stop at the next callback. */
    public void stopSync() {
        SyncDataService.Companion.getService().setCancelled(true);
    }

    public void refresh() {
        getService().refresh();
    }

    /** Drops the link and connects the same device again. */
    public void restart() {
        DeviceConnectService service = getService();
        BleDevice device = service.getCurrentDevice();
        service.disconnect();
        if (device != null) {
            service.autoConnect = true;
            service.connect(device);
        }
    }

    public void disconnect() {
        getService().disconnect();
    }

    public void unbind() {
        getService().unbind();
    }

    /** Firmware upgrades go over the same link; there is no separate upgrade state to prepare. */
    public void initOtaManager() {
        getService().resetConnectState();
    }

    public void resetOtaInfo() {
        getService().busy = false;
    }
}
