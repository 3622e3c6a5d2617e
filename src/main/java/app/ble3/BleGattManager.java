/*
 * Runs one BLE GATT link as a lazily created singleton. connect() opens the link. The callback
 * then finds the fee7 service and enables notifications by writing the client config descriptor.
 * Only after that write succeeds is the link marked connected, the listeners told, and a 247-byte
 * MTU requested. writeData sends frames on the write characteristic. Every notification goes to
 * the data callback and the raw callbacks, and notify-characteristic ones also go to
 * CommandHandler.onReceive. Each teardown path clears the GATT fields and ends in onLinkLost,
 * which reports a drop once per connected link; listener calls always run on the main thread.
 */
package app.ble3;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ble.callback.BleEventListener;
import app.ble.device.BleDevice;
import app.ble2.CommandHandler;
import app.device.link.DeviceEventListener;

import com.example.blesdk.blering.RingConnectGatt;

/**
 * GATT link to a watch-protocol device. Frames that CommandHandler builds are written here, and
 * every notification is handed to CommandHandler.onReceive. The listeners hear the link's events
 * on the main thread.
 */
@SuppressLint("MissingPermission")
public final class BleGattManager {
    private static final String TAG = "BleGattManager";
    public static final UUID SERVICE_UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fec8-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it turns on notifications from the notify characteristic.
     */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    public static volatile BleGattManager instance;

    /**
     * Set true only in onDescriptorWrite and false only in onLinkLost; writeData refuses to write
     * while it is false.
     */
    public volatile boolean connected;
    /**
     * Starts at the BLE default of 23 and changes only on a successful onMtuChanged; disconnect
     * does not reset it.
     */
    public int mtu = 23;
    /** Delay in ms between two packets of one command. */
    public int maxPacketSize = 20;
    /** The device's connection interval, at least 18 ms. */
    public int mCurrentMaxPacket = 20;
    public boolean useCommandHandler = true;
    public boolean newProtocol = true;
    /** True while a write waits for its GATT callback. */
    public volatile boolean isWriteCallback;
    public long connectStartTime;
    public BluetoothDevice bluetoothDevice;
    /** Set while the user unbinds the device: no new link is made until disconnect() ends it. */
    public volatile boolean isUnbinding;
    public BleDevice device;
    public Context context;

    /**
     * The current connection; callbacks whose gatt is not this object are ignored, so events from
     * a closed link cannot tear down a newer one.
     */
    public BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    /** The Telink OTA characteristic, when the device offers that service. */
    public BluetoothGattCharacteristic telinkOtaCharacteristic;
    /** The PXI OTA characteristic, when the device offers that service. */
    public BluetoothGattCharacteristic pxiCharacteristic;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists let a listener add or remove itself while a posted loop walks the list.
     */
    private final CopyOnWriteArrayList<DeviceEventListener> listeners = new CopyOnWriteArrayList<>();
    /** Hear the raw link: connects, drops and every notification with its characteristic. */
    private final CopyOnWriteArrayList<BleEventListener> callbacks = new CopyOnWriteArrayList<>();
    /** The one data callback; setting another replaces it. */
    private volatile BleEventListener dataCallback;

    public static BleGattManager getInstance() {
        if (instance == null) {
            synchronized (BleGattManager.class) {
                if (instance == null) {
                    instance = new BleGattManager();
                }
            }
        }
        return instance;
    }

    public boolean isConnected() {
        return connected;
    }

    public void addListener(DeviceEventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(DeviceEventListener listener) {
        listeners.remove(listener);
    }

    public void addCallback(BleEventListener callback) {
        if (callback != null) callbacks.addIfAbsent(callback);
    }

    public void removeCallback(BleEventListener callback) {
        callbacks.remove(callback);
    }

    public void setDataCallback(BleEventListener callback) {
        dataCallback = callback;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    /** Closes the link at the user's request; an unbind in progress ends with it. */
    public void disconnect() {
        disconnect(true);
        // Cleared after the link is closed, so connect() works again once an unbind has finished.
        isUnbinding = false;
    }

    /** The largest write: the negotiated MTU less the 3-byte ATT header, at least 20. */
    public int getMaxWriteLength() {
        // For example, an MTU of 247 gives 244 bytes, while the default 23 gives 20.
        return Math.max(mtu - 3, 20);
    }

    public void connect(BleDevice target) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Returns without any event while unbinding, with no target or MAC, with Bluetooth off or
        // missing, or when the address is malformed.
        if (isUnbinding || target == null || target.bleMac == null || adapter == null || !adapter.isEnabled()
                || !BluetoothAdapter.checkBluetoothAddress(target.bleMac)) {
            Log.w(TAG, "connect skipped " + target);
            return;
        }
        if (gatt != null) {
            // An old link is closed as non-manual, so listeners get no onReset; they hear the drop
            // only if it was connected.
            disconnect(false);
        }
        device = target;
        bluetoothDevice = adapter.getRemoteDevice(target.bleMac);
        connectStartTime = System.currentTimeMillis();
        Context appContext = context != null ? context : com.example.test.XXApplication.getInstance();
        // autoConnect is false and the LE transport is forced; the result becomes the gatt that
        // callbacks are matched against.
        gatt = bluetoothDevice.connectGatt(appContext, false, callback, BluetoothDevice.TRANSPORT_LE);
    }

    /** Closes the link; manual is true when the user asked for it. */
    public void disconnect(boolean manual) {
        BluetoothGatt current = gatt;
        // Nulled before close so any late callback from the old connection fails the g != gatt
        // check.
        gatt = null;
        writeCharacteristic = null;
        telinkOtaCharacteristic = null;
        pxiCharacteristic = null;
        isWriteCallback = false;
        if (current != null) {
            current.disconnect();
            current.close();
        }
        // Only a user-requested disconnect sends onReset; drops and failed setups do not.
        if (manual) {
            post(() -> {
                for (DeviceEventListener listener : listeners) listener.onReset();
            });
        }
        onLinkLost();
    }

    /** Writes one frame; false when there is no link or the stack refuses it. */
    public boolean writeData(byte[] data) {
        BluetoothGatt current = gatt;
        BluetoothGattCharacteristic characteristic = writeCharacteristic;
        // Works on local snapshots, so a disconnect on another thread cannot null the fields
        // between this check and their use.
        if (!connected || current == null || characteristic == null || data == null) {
            return false;
        }
        characteristic.setValue(data);
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        // Set before the write so an early callback can clear it; it is reset on refusal because a
        // refused write gets no onCharacteristicWrite.
        isWriteCallback = true;
        boolean ok = current.writeCharacteristic(characteristic);
        if (!ok) isWriteCallback = false;
        return ok;
    }

    public void sendCommand(byte cmd) {
        sendCommand(cmd, new byte[0]);
    }

    public void sendCommand(byte cmd, byte[] data) {
        // The bytes are framed by the CommandHandler singleton rather than written directly.
        CommandHandler.getInstance().sendCommand(cmd, data);
    }

    private void onLinkLost() {
        // This guard reports each link loss once; a setup that fails before the descriptor write
        // reports nothing.
        if (!connected) return;
        connected = false;
        // Captured before posting because a later connect() may overwrite device and
        // bluetoothDevice before the posted work runs.
        BleDevice lost = device;
        BluetoothDevice lostDevice = bluetoothDevice;
        // Both posts keep their order, so the raw callbacks hear the drop before the device
        // listeners.
        post(() -> {
            for (BleEventListener callback : callbacks) callback.onDisconnected(lostDevice, 0, 0);
        });
        // CommandHandler drops its send state in onReceived, the queue in onDisconnected.
        post(() -> {
            for (DeviceEventListener listener : listeners) {
                listener.onDisconnected(lost);
                listener.onReceived(lost);
            }
        });
    }

    private void post(Runnable runnable) {
        // On the main thread the work runs synchronously, so listeners are called before the
        // caller returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (g != gatt) return;
            // A successful connect only starts service discovery; the link counts as up after the
            // descriptor write.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                gatt = null;
                g.close();
                onLinkLost();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE_UUID);
            BluetoothGattCharacteristic notify = service != null ? service.getCharacteristic(NOTIFY_UUID) : null;
            writeCharacteristic = service != null ? service.getCharacteristic(WRITE_UUID) : null;
            // The Telink and PXI OTA characteristics are optional and are left null when absent;
            // they never fail the setup.
            BluetoothGattService telink = g.getService(RingConnectGatt.telinkUuid);
            telinkOtaCharacteristic = telink != null ? telink.getCharacteristic(RingConnectGatt.telinkCharacteristicUuid) : null;
            BluetoothGattService pxi = g.getService(RingConnectGatt.ffServiceUuid);
            pxiCharacteristic = pxi != null ? pxi.getCharacteristic(RingConnectGatt.ffCharacteristicUuid) : null;
            BluetoothGattDescriptor descriptor = notify != null ? notify.getDescriptor(CLIENT_CONFIG_UUID) : null;
            // The setup is dropped unless the write characteristic, the notify descriptor and
            // local notification enabling are all present.
            if (status != BluetoothGatt.GATT_SUCCESS || writeCharacteristic == null || descriptor == null
                    || !g.setCharacteristicNotification(notify, true)) {
                Log.w(TAG, "service incomplete status=" + status);
                disconnect(false);
                return;
            }
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // The outcome of this write arrives in onDescriptorWrite, which finishes the setup.
            g.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                disconnect(false);
                return;
            }
            connected = true;
            BleDevice ready = device;
            BluetoothDevice readyDevice = bluetoothDevice;
            post(() -> {
                for (DeviceEventListener listener : listeners) listener.onConnected(ready);
                for (BleEventListener callback : callbacks) callback.onConnected(readyDevice, 0, 0);
            });
            // The MTU is requested after the connected events; until onMtuChanged arrives,
            // getMaxWriteLength gives 20.
            g.requestMtu(247);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            // A failed negotiation keeps the old MTU, yet the listeners still get onProgress with
            // it.
            if (status == BluetoothGatt.GATT_SUCCESS) mtu = newMtu;
            BleDevice current = device;
            post(() -> {
                for (DeviceEventListener listener : listeners) listener.onProgress(current, mtu);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // The write status is not checked: the pending flag clears and listeners get onSent
            // either way.
            isWriteCallback = false;
            BleDevice current = device;
            post(() -> {
                for (DeviceEventListener listener : listeners) listener.onSent(current);
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (value == null) return;
            UUID uuid = characteristic.getUuid();
            BluetoothDevice from = g.getDevice();
            // Copied before posting so the posted work sees this notification's bytes even if the
            // characteristic's value changes later.
            byte[] raw = value.clone();
            post(() -> {
                // The single data callback hears each notification before the callback list does.
                BleEventListener single = dataCallback;
                if (single != null) single.onDataReceived(from, 0, uuid, raw);
                for (BleEventListener callback : callbacks) callback.onDataReceived(from, 0, uuid, raw);
            });
            // Only the notify characteristic feeds CommandHandler; OTA or other notifications stop
            // here.
            if (!NOTIFY_UUID.equals(uuid)) return;
            // A separate copy, so a callback that changes raw cannot alter the bytes
            // CommandHandler parses.
            byte[] copy = value.clone();
            post(() -> CommandHandler.getInstance().onReceive(copy));
        }
    };
}
