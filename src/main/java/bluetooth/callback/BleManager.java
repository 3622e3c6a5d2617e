package bluetooth.callback;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.x_2;

import com.google.android.gms.internal.mlkit_vision_barcode.db_2;
import com.jieli.jl_bt_ota.impl.RcspAuth;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ble3.BleGattManager;
import app.bluetooth.SppMessageHandler;
import app.bluetooth3.DeviceProfileListener;
import app.bluetooth3.StepCallback;
import app.bluetooth3.StepRunnable;
import app.bluetooth3.UpgradeModeCallback;
import app.device.callbacks.MultiPurposeHandler;
import app.sync.BleDispatchTask;
import ble.BleScanCallback;
import app.util.factory.DeviceActionDispatcher;
import connection.ConnectionManager;
import logging.Logger2;
import model.RecvRecord;
import model.UpgradeResponse;
import otainfo.TargetInfo;
import packet.CommandPacket;
import response.ResponseWrapper;
import transfer.FileTransferListener;
import util.BluetoothUtil;

/**
 * The app's OTA manager for JieLi devices. Frames go out over the app's GATT link
 * (BleGattManager); each frame sent with a callback waits in pendingCommands, and the device's
 * next authenticated payload completes the oldest one. Until a device passes RcspAuth, its
 * payloads go to the auth module only. The device's command set is the vendor's and is not
 * encoded here: the frames are the bytes the callers hand in.
 */
@SuppressLint("MissingPermission")
public class BleManager {
    /** Hears the manager's link states, upgrade progress and errors. */
    public interface Listener {
        void onConnectionStateChanged(BluetoothDevice device, int state);

        void onProgress(float progress);

        void onError(x_2 error);
    }

    /** Reacts to a device whose info says it is ready for normal use. */
    public interface DeviceHandler {
        void handle(BluetoothDevice device);
    }

    public interface ScanListener {
        void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord, boolean connectable);

        void onScanError(x_2 error);
    }

    public static final class ListenerHolder {
        public final List<Object> listeners = new CopyOnWriteArrayList<>();
    }

    /** The callbacks of frames sent and still waiting for the device's answer. */
    public static final class PendingCommands {
        public final ArrayList<Object> items = new ArrayList<>();
    }

    public static final class UpgradeInfo {
        /** The one-byte type code sent when the device asks for an empty segment. */
        public int typeCode;
    }

    public static final class Settings {
        private boolean secureMode;

        public boolean isSecureMode() {
            return secureMode;
        }

        public void setSecureMode(boolean secureMode) {
            this.secureMode = secureMode;
        }
    }

    /** Which devices passed authentication. */
    public static final class AuthHelper {
        private final Map<String, Boolean> results = new ConcurrentHashMap<>();

        public void setAuthResult(BluetoothDevice device, boolean ok) {
            if (device != null) results.put(device.getAddress(), ok);
        }

        public boolean isAuthenticated(BluetoothDevice device) {
            return device != null && Boolean.TRUE.equals(results.get(device.getAddress()));
        }
    }

    /** The device the manager works with. */
    public static final class ConnectionHelper {
        public volatile BluetoothDevice device;

        public BluetoothDevice currentDevice() {
            return device;
        }
    }

    /** Handles received payloads on its own thread's handler. */
    public static final class DataProcessor {
        public final BleManager manager;
        public final Handler handler;

        public DataProcessor(BleManager manager, Handler handler) {
            this.manager = manager;
            this.handler = handler;
        }

        public void process(RecvRecord record) {
            manager.onDataReceived(record.device, record.data);
        }
    }

    public final String tag = "BleManager";
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper(), new SppMessageHandler(this, 1));
    public final Handler timeoutHandler = handler;
    public final ListenerHolder listenerHolder = new ListenerHolder();
    public final PendingCommands pendingCommands = new PendingCommands();
    public final UpgradeInfo upgradeInfo = new UpgradeInfo();
    public final Settings settings = new Settings();
    public final AuthHelper authHelper = new AuthHelper();
    public final ConnectionHelper connectionHelper = new ConnectionHelper();
    public final ConnectionManager connectionManager = new ConnectionManager();
    public final BleGattManager gattConnection = BleGattManager.getInstance();
    public final MultiPurposeHandler deviceCache = new MultiPurposeHandler(10);
    public final MultiPurposeHandler callbacks = deviceCache;
    public final DeviceActionDispatcher actionDispatcher;
    public final RcspAuth authManager;
    public final DataProcessor dataProcessor;
    public final DeviceEventAdapter eventAdapter = new DeviceEventAdapter(this);
    public BluetoothA2dp a2dpProfile;
    public BluetoothHeadset headsetProfile;
    public DeviceHandler deviceHandler = device -> Logger2.info(tag, "deviceHandler", "ready : " + device);
    public ScanListener scanListener;
    public volatile boolean upgrading;
    public volatile boolean exitingUpdateMode;
    public byte[] firmwareData;
    public RandomAccessFile otaFile;
    public RandomAccessFile transferFile;
    public UpgradeResponse responseCode;
    /** Set while an upgrade status query waits for the device's answer. */
    public volatile boolean isQueryingStatus;
    /** Resends and retries of the transfer phase; both start from zero once the resource is down. */
    public int resendCount;
    public int retryCount;
    /** What the device reported about itself, or null while it has not answered. */
    public TargetInfo targetInfo;
    private final Map<String, Integer> states = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<Object> registered = new CopyOnWriteArrayList<>();
    private volatile String cancelledAt;
    private BluetoothLeScanner leScanner;
    private android.bluetooth.le.ScanCallback leScanCallback;

    public BleManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.actionDispatcher = new DeviceActionDispatcher(this, 0);
        app.bluetooth.SppAuthListener authListener = new app.bluetooth.SppAuthListener(this, 1);
        this.authManager = new RcspAuth(this::sendData, new RcspAuth.OnRcspAuthListener() {
            @Override
            public void onInitResult(boolean result) {
                authListener.onUpgradeResult(result);
            }

            @Override
            public void onAuthFailed(BluetoothDevice device, int code, String message) {
                authListener.onError(device, code, message);
            }
        });
        android.os.HandlerThread thread = new android.os.HandlerThread(tag);
        thread.start();
        this.dataProcessor = new DataProcessor(this, new Handler(thread.getLooper()));
        gattConnection.addCallback(eventAdapter);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.getProfileProxy(this.context, new DeviceProfileListener(this), BluetoothProfile.A2DP);
            adapter.getProfileProxy(this.context, new DeviceProfileListener(this), BluetoothProfile.HEADSET);
        }
    }

    public void register(Object listener) {
        if (listener != null && !registered.contains(listener)) registered.add(listener);
    }

    // ---- link and authentication ----

    public boolean isBleConnected(BluetoothDevice device) {
        BluetoothDevice linked = gattConnection.bluetoothDevice;
        return gattConnection.isConnected() && device != null && linked != null
                && device.getAddress().equals(linked.getAddress());
    }

    public boolean isAuthenticated(BluetoothDevice device) {
        return authHelper.isAuthenticated(device);
    }

    /** Writes one frame to device over the GATT link; false when it is not the linked device. */
    public boolean sendData(BluetoothDevice device, byte[] data) {
        return isBleConnected(device) && gattConnection.writeData(data);
    }

    /** The authenticated device's link is up: it becomes the current device, in state 1. */
    public void startBleConnection(BluetoothDevice device) {
        connectionHelper.device = device;
        setConnectionState(device, 1);
    }

    public void notifyConnected(BluetoothDevice device, int type, int status) {
        Logger2.info(tag, "notifyConnected", "device : " + BluetoothUtil.printDeviceInfo(context, device) + ", way = " + type + ", status = " + status);
        connectionHelper.device = device;
        if (device != null && !isAuthenticated(device)) {
            RcspAuth.a(authManager, device, null);
        }
    }

    /** Records a state reported by the link; state 0 drops the device's authentication. */
    public void updateConnectionState(BluetoothDevice device, int state) {
        if (state == 0) {
            authHelper.setAuthResult(device, false);
            synchronized (pendingCommands) {
                pendingCommands.items.clear();
            }
        }
        setConnectionState(device, state);
    }

    public void setState(BluetoothDevice device, int state) {
        setConnectionState(device, state);
    }

    public void setConnectionState(BluetoothDevice device, int state) {
        if (device == null) return;
        Integer old = states.put(device.getAddress(), state);
        if (old != null && old == state) return;
        for (Object listener : listenerHolder.listeners) {
            if (listener instanceof Listener) ((Listener) listener).onConnectionStateChanged(device, state);
        }
    }

    public void notifyError(BluetoothDevice device, x_2 error) {
        Logger2.warn(tag, "notifyError", "device : " + BluetoothUtil.printDeviceInfo(context, device) + ", error : " + error);
        for (Object listener : listenerHolder.listeners) {
            if (listener instanceof Listener) ((Listener) listener).onError(error);
        }
    }

    // ---- frames and answers ----

    /** Sends a frame; callback (a FileTransferListener) gets the device's answer or the failure. */
    public void sendCommand(byte[] frame, Object callback) {
        BluetoothDevice device = connectionHelper.currentDevice();
        if (callback != null) {
            synchronized (pendingCommands) {
                pendingCommands.items.add(callback);
            }
        }
        if (!sendData(device, frame)) {
            synchronized (pendingCommands) {
                pendingCommands.items.remove(callback);
            }
            if (callback instanceof FileTransferListener) {
                ((FileTransferListener) callback).onError(db_2.c(12290, "send data failed"));
            }
        }
    }

    public DataProcessor getCommandHelper() {
        return dataProcessor;
    }

    public TargetInfo getTargetInfo() {
        return targetInfo;
    }

    /** The device the upgrade file goes to. */
    public BluetoothDevice getUpgradeSource() {
        return connectionHelper.currentDevice();
    }

    /** A device with two firmware banks takes the file straight into the spare bank. */
    public void startDoubleBackupUpgrade() {
        Logger2.info(tag, "startDoubleBackupUpgrade", "device : " + getUpgradeSource());
        startTransfer(getUpgradeSource());
    }

    /** Sends a command object; the wrapper's listener gets the device's answer or the failure. */
    public void sendCommand(CommandPacket packet, ResponseWrapper wrapper) {
        sendRequest(packet, wrapper == null ? null : wrapper.callback);
    }

    /** Sends a request built as frame bytes; any other request cannot be encoded and fails. */
    public void sendRequest(Object request, Object callback) {
        if (request instanceof byte[]) {
            sendCommand((byte[]) request, callback);
        } else if (callback instanceof FileTransferListener) {
            ((FileTransferListener) callback).onError(db_2.c(12289, "unsupported request : " + request));
        }
    }

    public void sendUpgradeData(BluetoothDevice device, byte[] data) {
        if (!sendData(device, data)) reportFailure("sendUpgradeData", db_2.c(12290, "send data failed"));
    }

    /** An authenticated payload: it answers the oldest waiting frame, if any. */
    public void onDataReceived(BluetoothDevice device, byte[] data) {
        Object callback;
        synchronized (pendingCommands) {
            callback = pendingCommands.items.isEmpty() ? null : pendingCommands.items.remove(0);
        }
        if (callback instanceof FileTransferListener) {
            handler.post(() -> ((FileTransferListener) callback).onSuccess(data));
        } else {
            Logger2.info(tag, "onDataReceived", "no command waits, length = " + (data == null ? 0 : data.length));
        }
    }

    // ---- scanning ----

    public void onDeviceScanned(BluetoothDevice device, int rssi, byte[] scanRecord, boolean connectable) {
        ScanListener listener = scanListener;
        if (listener != null) listener.onDeviceFound(device, rssi, scanRecord, connectable);
    }

    /** Scans for BLE devices for up to 30 s; scanListener hears each one. */
    public void startBleScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            if (scanListener != null) scanListener.onScanError(db_2.a(8193));
            return;
        }
        stopBleScan();
        leScanner = adapter.getBluetoothLeScanner();
        leScanCallback = new BleScanCallback(this, 1);
        if (leScanner != null) leScanner.startScan(leScanCallback);
        handler.sendEmptyMessageDelayed(0x1235, 30_000);
    }

    public void stopBleScan() {
        handler.removeMessages(0x1235);
        if (leScanner != null && leScanCallback != null) leScanner.stopScan(leScanCallback);
        leScanCallback = null;
    }

    public void stopEdrScan() {
        handler.removeMessages(0x1234);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isDiscovering()) adapter.cancelDiscovery();
    }

    // ---- upgrade ----

    /** Where the next upgrade's firmware file lies; startOta opens filePath. */
    public final OtaOptions otaUpdater = new OtaOptions();

    public static final class OtaOptions {
        public String filePath;
    }

    /**
     * Upgrades the linked device with the file at otaUpdater.filePath. callback hears the start,
     * the install's progress (type 1), the end once it reaches 100 and an error, such as a file
     * that cannot be opened.
     */
    public void startOta(app.ota.ConfigSink callback) {
        listenerHolder.listeners.add(new Listener() {
            @Override
            public void onConnectionStateChanged(BluetoothDevice device, int state) {
            }

            @Override
            public void onProgress(float progress) {
                callback.onProgress(progress, 1);
                if (progress >= 100f) {
                    listenerHolder.listeners.remove(this);
                    callback.onFinish();
                }
            }

            @Override
            public void onError(x_2 error) {
                listenerHolder.listeners.remove(this);
                callback.onError(error);
            }
        });
        callback.onStart();
        try {
            otaFile = new RandomAccessFile(otaUpdater.filePath, "r");
        } catch (java.io.IOException e) {
            reportFailure("startOta", db_2.c(20484, e.getMessage()));
            return;
        }
        startTransfer(gattConnection.bluetoothDevice);
    }

    /** Opens the upgrade: reads the whole otaFile off the main thread, then prepares. */
    public void startTransfer(BluetoothDevice device) {
        upgrading = true;
        cancelledAt = null;
        transferFile = otaFile;
        connectionHelper.device = device;
        executor.execute(() -> {
            try {
                byte[] data = new byte[(int) transferFile.length()];
                transferFile.seek(0);
                transferFile.readFully(data);
                handler.post(() -> new StepCallback(this, device, 0).onSuccess(data));
            } catch (Exception e) {
                handler.post(new StepRunnable(this, 3));
            }
        });
    }

    public void startUpgradePrepare(BluetoothDevice device) {
        Logger2.info(tag, "upgradePrepare", "firmware length = " + (firmwareData == null ? 0 : firmwareData.length));
        if (firmwareData == null || firmwareData.length == 0) {
            reportFailure("upgradePrepare", db_2.a(4098));
            return;
        }
        continueUpgrade(device);
    }

    public void continueUpgrade(BluetoothDevice device) {
        if (isCancelled("continueUpgrade")) return;
        setConnectionState(device, 1);
        updateProgress(device, 0.0f);
    }

    /** Reads len bytes at offset of the transfer file on the worker; listener gets the block. */
    public void readFileSegment(int offset, int len, FileTransferListener listener) {
        executor.execute(new BleDispatchTask(this, len, offset, listener));
    }

    public void sendFirmware(BluetoothDevice device, byte[] data) {
        sendUpgradeData(device, data);
        if (firmwareData != null && firmwareData.length > 0 && transferFile != null) {
            try {
                long sent = transferFile.getFilePointer();
                updateProgress(device, Math.min(100f, sent * 100f / firmwareData.length));
            } catch (java.io.IOException e) {
                reportFailure("sendFirmware", db_2.c(20484, e.getMessage()));
            }
        }
    }

    public void enterUpgradeMode(BluetoothDevice device) {
        sendCommand(new byte[]{(byte) upgradeInfo.typeCode}, new UpgradeModeCallback(this, 0));
    }

    public void startUpgrade() {
        startUpgradeTransfer();
    }

    public void startUpgradeWithLargeMtu() {
        startUpgradeTransfer();
    }

    public void startUpgradeTransfer() {
        upgrading = true;
        BluetoothDevice device = connectionHelper.currentDevice();
        setConnectionState(device, 3);
        updateProgress(device, 0.0f);
    }

    public void finishExitUpdateMode() {
        exitingUpdateMode = false;
        completeUpgrade(this);
    }

    public static void processResponse(BleManager manager, BluetoothDevice device, UpgradeResponse response) {
        Logger2.info(manager.tag, "processResponse", "device : " + BluetoothUtil.printDeviceInfo(manager.context, device) + ", response : " + response);
        if (response.code == 0) {
            completeUpgrade(manager);
        } else {
            manager.reportFailure("processResponse", db_2.b(16385, response.code, "Device return a bad code : " + response.code));
        }
    }

    public static void completeUpgrade(BleManager manager) {
        manager.upgrading = false;
        manager.closeTransferFile();
        manager.updateProgress(manager.connectionHelper.currentDevice(), 100f);
        manager.setConnectionState(manager.connectionHelper.currentDevice(), 1);
    }

    public void updateProgress(BluetoothDevice device, float progress) {
        for (Object listener : listenerHolder.listeners) {
            if (listener instanceof Listener) ((Listener) listener).onProgress(progress);
        }
    }

    /** True once the upgrade was cancelled or has ended; step names the step that asks. */
    public boolean isCancelled(String step) {
        if (upgrading && cancelledAt == null) return false;
        Logger2.warn(tag, step, "upgrade is not running, cancelled at : " + cancelledAt);
        return true;
    }

    public void cancelUpgrade() {
        cancelledAt = "cancelUpgrade";
        upgrading = false;
        closeTransferFile();
    }

    public void onDeviceInfoError(BluetoothDevice device, x_2 error) {
        notifyError(device, error);
    }

    public void onStepError(String step, x_2 error) {
        reportFailure(step, error);
    }

    /** Ends the upgrade on error: the file closes, waiting frames drop and listeners hear it. */
    public void reportFailure(String step, x_2 error) {
        Logger2.warn(tag, step, "error : " + error);
        upgrading = false;
        closeTransferFile();
        synchronized (pendingCommands) {
            pendingCommands.items.clear();
        }
        notifyError(connectionHelper.currentDevice(), error);
    }

    private void closeTransferFile() {
        RandomAccessFile file = transferFile;
        transferFile = null;
        otaFile = null;
        if (file != null) {
            try {
                file.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    /** Releases the manager: the upgrade stops, scans stop and no listener hears it any more. */
    public void destroy() {
        cancelUpgrade();
        stopBleScan();
        if (connectionManager.isActive()) {
            connectionManager.setListener(null);
            connectionManager.stop();
        }
        gattConnection.removeCallback(eventAdapter);
        listenerHolder.listeners.clear();
        registered.clear();
        executor.shutdown();
        dataProcessor.handler.getLooper().quitSafely();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            if (a2dpProfile != null) adapter.closeProfileProxy(BluetoothProfile.A2DP, a2dpProfile);
            if (headsetProfile != null) adapter.closeProfileProxy(BluetoothProfile.HEADSET, headsetProfile);
        }
    }
}
