package settings;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import app.ble.device.BleDevice;
import app.config.AppConfig;
import app.sync.DeviceConnectService;

import com.example.database.table.Devices;
import com.example.test.utils.AppUtils;
import com.example.test.utils.DataCacheUtils;
import com.example.test.utils.UserSettingsStore;

/**
 * The BLE link's state as the screens and services read it: the connection (DeviceConnectService's),
 * the device it leads to, the classic-Bluetooth device that a HID pairing targets, the MTU and the
 * monitor interval that the device reported, and the OTA mode.
 */
public final class AppSettings {
    public static final AppSettings instance = new AppSettings();

    /** The classic-Bluetooth device of the current HID pairing. */
    private BluetoothDevice targetDevice;
    private int mtu = 20;
    private int monitorInterval = 18;
    private boolean otaMode;

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        return instance;
    }

    public static AppSettings get() {
        return instance;
    }

    public boolean isConnected() {
        return DeviceConnectService.getInstance().isConnected();
    }

    public boolean getConnected() {
        return isConnected();
    }

    public boolean isBleConnected() {
        return isConnected();
    }

    /** Dial files go over the link, so they are enabled while it is up. */
    public boolean isDialEnabled() {
        return isConnected();
    }

    public boolean isJlDevice() {
        return AppConfig.isJlDevice;
    }

    /** JL devices take their commands through CmdHelper. */
    public boolean getUseCmdHelper() {
        return isJlDevice();
    }

    public boolean getBleReady() {
        return isConnected() && getUseCmdHelper();
    }

    /** The connected device, null while none is. */
    public BleDevice getBleClient() {
        return isConnected() ? DeviceConnectService.getInstance().getCurrentDevice() : null;
    }

    public String getBluetoothAddress() {
        return DeviceConnectService.getInstance().getBleMac();
    }

    public BluetoothDevice getConnectedDevice() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(getBluetoothAddress());
    }

    /** The bound device, null while none is bound. */
    public Devices getCurrentDevice() {
        UserSettingsStore store = AppUtils.getSharedInstance();
        return store == null ? null : store.getBoundDevice();
    }

    public BluetoothDevice getTargetDevice() {
        return targetDevice;
    }

    public void setTargetDevice(BluetoothDevice targetDevice) {
        this.targetDevice = targetDevice;
    }

    public int getMtu() {
        return mtu;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public int getMonitorInterval() {
        return monitorInterval;
    }

    public void setMonitorInterval(int monitorInterval) {
        this.monitorInterval = monitorInterval;
    }

    public boolean isOtaMode() {
        return otaMode;
    }

    public void setOtaMode(boolean otaMode) {
        this.otaMode = otaMode;
    }

    /** An earlier JL upgrade failed and waits to be tried again. */
    public boolean isOtaPending() {
        DataCacheUtils cache = DataCacheUtils.Companion.getInstance();
        return cache != null && Boolean.TRUE.equals(cache.getJlOtaFailed());
    }

    public void putString(String value, String key) {
        UserSettingsStore store = AppUtils.getSharedInstance();
        if (store != null) {
            store.saveValue(value, key);
        }
    }
}
