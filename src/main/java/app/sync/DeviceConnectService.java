package app.sync;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import app.ble.device.BleDevice;
import app.ble2.BleResultHelper;
import app.ble2.CommandHandler;
import app.ble2.CommandQueue;
import app.ble3.BleGattManager;
import app.config.AppConfig;
import app.device.link.DeviceHandler;
import app.handler.CallbackHandler;
import app.device.link.DeviceEventListener;

import com.example.database.table.Devices;
import com.example.test.service.DeviceMonitorService;
import com.example.test.utils.UserSettingsStore;

/**
 * Binds, connects and releases a watch-protocol device over BleGattManager. The bound device is
 * stored with UserSettingsStore, so init() reconnects it when the app starts; each change of link
 * state is posted as a DeviceStatusEvent (2 connecting, 3 binding, 1 bound and connected, 0 lost).
 */
public final class DeviceConnectService implements DeviceEventListener {
    public static final DeviceConnectService instance = new DeviceConnectService();

    public boolean autoConnect;
    /** A sync or bind is under way; new requests wait. */
    public boolean busy;
    /** A bind was asked for and waits for the device's answer. */
    public boolean pendingFlag;
    public boolean isRequesting;
    public int deviceStatus;
    public BleDevice currentDevice;
    /** Whether the service keeps the link (cleared when a ring connection takes over), and a connect is under way. */
    public boolean enabled = true;
    public boolean connecting;
    /** Whether a lost link shows the auto-reconnect toast, and a reconnect is running. */
    public boolean mIsShowAutoToast;
    public boolean mIsReconnecting;
    /** Failed bind-info queries in a row; an answer resets it. */
    public int pendingCode;
    /** The listeners of the bind reply, the bind-info reply and the login reply. */
    public final BindCallback bindDataCallback = new BindCallback(0);
    public final BindCallback getInfoCallback = new BindCallback(1);
    public final LoginCallback loginDataCallback = new LoginCallback();
    /** Each message's what is a device status (1 bound, 6 bound to another user...), posted on the main thread. */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        setStatus(message.what);
        return true;
    });

    private DeviceConnectService() {
    }

    /** Without a device of its own, the service holds the stored bound device, which the screens read before any link comes up. */
    public static DeviceConnectService getInstance() {
        if (instance.currentDevice == null) {
            UserSettingsStore store = UserSettingsStore.getInstance();
            Devices bound = store != null ? store.getBoundDevice() : null;
            if (bound != null && bound.getMacAddress() != null) {
                BleDevice device = new BleDevice();
                device.bleMac = bound.getMacAddress();
                device.bleName = bound.getName();
                device.bindStatus = 1;
                instance.currentDevice = device;
            }
        }
        return instance;
    }

    /** The device in use: the ring's while a ring link is up or coming up, else this service's. */
    public BleDevice getCurrentDevice() {
        BleDevice ring = RingConnectManager.currentDevice;
        return ring != null && (RingConnectManager.connecting || RingConnectManager.ready) ? ring : currentDevice;
    }

    public String getBleMac() {
        return currentDevice != null ? currentDevice.bleMac : null;
    }

    public boolean isBusy() {
        return busy;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public int getConnectState() {
        return deviceStatus;
    }

    /** The ring's link counts while a ring connection is ready, as in getCurrentDevice. */
    public boolean isConnected() {
        return RingConnectManager.ready || BleGattManager.getInstance().connected;
    }

    /** Starts listening on the link and reconnects the stored device. */
    public void init() {
        BleGattManager.getInstance().addListener(this);
        UserSettingsStore store = UserSettingsStore.getInstance();
        Devices bound = store != null ? store.getBoundDevice() : null;
        if (bound == null || bound.getMacAddress() == null) {
            return;
        }
        BleDevice device = new BleDevice();
        device.bleMac = bound.getMacAddress();
        device.bleName = bound.getName();
        device.bindStatus = 1;
        currentDevice = device;
        autoConnect = true;
        connect();
    }

    /**
     * Connects device to bind it, as the user's own choice (no auto-connect): once linked, the
     * device is asked who it is bound to, and bindDevice() stores it once the device accepts. The
     * service keeps the link again, though a ring connection took it over before.
     */
    public void startConnect(BleDevice device) {
        enabled = true;
        pendingFlag = true;
        autoConnect = false;
        connect(device);
    }

    public void connect(BleDevice device) {
        currentDevice = device;
        connect();
    }

    public void connect() {
        BleDevice device = currentDevice;
        if (device == null) {
            return;
        }
        BleGattManager.getInstance().addListener(this);
        setStatus(2);
        BleGattManager.getInstance().connect(device);
    }

    public void disconnect() {
        autoConnect = false;
        BleGattManager.getInstance().disconnect(true);
    }

    /** Reconnects the bound device when the link is down and no connect is under way. */
    public void scheduleReconnect() {
        if (!isConnected() && deviceStatus == 0) {
            init();
        }
    }

    public void stopReconnect() {
        autoConnect = false;
    }

    public void release() {
        disconnect();
        BleGattManager.getInstance().removeListener(this);
    }

    public void unbind() {
        disconnect();
        clearBindInfo();
    }

    public void clearBindInfo() {
        currentDevice = null;
        pendingFlag = false;
        UserSettingsStore store = UserSettingsStore.getInstance();
        if (store != null) {
            store.clearBoundDevice();
        }
    }

    /**
     * Asks the device who it is bound to; getInfoCallback hears the answer. With the link down the
     * query is reported as failed at once.
     */
    public void requestBindInfo() {
        DeviceHandler channel = new DeviceHandler();
        channel.handler = new CallbackHandler(channel);
        channel.callback = getInfoCallback;
        BleResultHelper.getInstance().addCallback(channel);
        byte command = AppConfig.isNewProtocol ? (byte) -3 : (byte) 2;
        if (!BleGattManager.getInstance().connected) {
            BleResultHelper.getInstance().notifyFlag7(command);
        } else if (AppConfig.isNewProtocol) {
            CommandQueue.getInstance().sendCommand(command, new byte[0]);
        } else {
            CommandHandler.getInstance().sendCommand(command, new byte[0]);
        }
    }

    /** Stores the connected device as the bound one and reports the bind done. */
    public void bindDevice() {
        BleDevice device = currentDevice;
        UserSettingsStore store = UserSettingsStore.getInstance();
        if (device == null || store == null) {
            return;
        }
        Devices bound = new Devices();
        bound.setMacAddress(device.bleMac);
        bound.setName(device.bleName);
        if (store.getLoggedUser() != null) {
            bound.setUserId(store.getLoggedUser().getUserId());
        }
        bound.setStatus(1);
        store.saveBoundDevice(bound);
        device.bindStatus = 1;
        pendingFlag = false;
        busy = false;
        // From now on a lost link comes back, as for a watch bound before the app started.
        autoConnect = true;
        setStatus(1);
    }

    public void onBindRkSuccess() {
        bindDevice();
    }

    /** The device refused the bind with code; the link is dropped. */
    public void onBindFailed(int code) {
        pendingFlag = false;
        busy = false;
        if (currentDevice != null) {
            currentDevice.bindStatus = code;
        }
        BleGattManager.getInstance().disconnect(false);
        setStatus(0);
    }

    public void resetConnectState() {
        busy = false;
        isRequesting = false;
        pendingFlag = false;
        setStatus(isConnected() ? 1 : 0);
    }

    /** Posts the current state again, for a screen that has just started. */
    public void refresh() {
        if (currentDevice != null) {
            currentDevice.status = deviceStatus;
        }
        RingConnectManager.INSTANCE.postDeviceStatus(deviceStatus);
    }

    public void prepareLocationSync() {
        isRequesting = false;
    }

    @SuppressLint("MissingPermission")
    public void createBond() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String mac = getBleMac();
        if (adapter != null && mac != null && BluetoothAdapter.checkBluetoothAddress(mac)) {
            adapter.getRemoteDevice(mac).createBond();
        }
    }

    private void setStatus(int status) {
        deviceStatus = status;
        if (currentDevice != null) {
            currentDevice.status = status;
        }
        RingConnectManager.INSTANCE.postDeviceStatus(status);
        // Bound and connected: what the watch starts (find phone, its camera button...) reaches the
        // app, and a watch on this link is set up and synced (its time, support menu, switches, then
        // its data); a ready ring also counts as connected, but it is synced by its own link.
        if (status == 1) {
            DeviceMonitorService.Companion.getService().getValue().register();
            if (BleGattManager.getInstance().connected) {
                new DeviceSyncTask(SyncService.Companion.getInstance(), 1).run();
            }
        }
    }

    @Override
    public void onConnected(BleDevice device) {
        // A pending bind now waits for the device's answer to the bind-info request.
        setStatus(pendingFlag ? 3 : 1);
        if (pendingFlag) {
            requestBindInfo();
        }
    }

    @Override
    public void onDisconnected(BleDevice device) {
        busy = false;
        setStatus(0);
        if (autoConnect && currentDevice != null) {
            connect();
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onProgress(BleDevice device, int progress) {
    }

    @Override
    public void onReceived(BleDevice device) {
    }

    @Override
    public void onSent(BleDevice device) {
    }
}
