/*
 * Keeps one BleDevice per GATT connection in devices, keyed by address, and remembers the last
 * connected device. connect opens a GATT client with gattCallback. On a successful connection the
 * callback adds the device to devices, starts service discovery and tells callbacks; any other
 * change removes the device and closes its gatt. disconnect only asks the gatt to drop, and the
 * clean-up runs later in onConnectionStateChange. getBleDevice is the only read path; connect uses
 * it to skip devices already linked, and onMtuChanged uses it to find the link.
 */
package ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import ble2.BleDevice;

import com.example.test.XXApplication;
import com.example.test.tool.ota.ble.model.BleScanInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger2;

/**
 * The BLE (GATT) link to devices, the counterpart of the SPP connection manager: one BleDevice a
 * connected device, keyed by address. Every link event goes to callbacks, which hands it on to
 * its listeners on the main thread.
 */
@SuppressLint("MissingPermission")
public final class BleGattManager {
    public static volatile BleGattManager instance;

    public final XXApplication application;
    public final BluetoothAdapter bluetoothAdapter;
    public final BleEventDispatcher callbacks = new BleEventDispatcher();
    /**
     * A concurrent map because gattCallback writes it while other callers read it through
     * getBleDevice.
     */
    public final Map<String, BleDevice> devices = new ConcurrentHashMap<>();
    /**
     * Set on each successful connection and cleared only when that same device drops.
     */
    public volatile BluetoothDevice connectedDevice;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            BluetoothDevice device = gatt.getDevice();
            // Both conditions must hold, so a STATE_CONNECTED with a failing status takes the
            // clean-up path below.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                BleDevice bleDevice = new BleDevice(application, gatt);
                bleDevice.connectedTime = System.currentTimeMillis();
                // Stored before discoverServices so that later callbacks for this gatt, such as
                // onMtuChanged, find it through getBleDevice.
                devices.put(device.getAddress(), bleDevice);
                connectedDevice = device;
                // The discovery result arrives in onServicesDiscovered, which forwards the service
                // list.
                gatt.discoverServices();
                callbacks.onConnectionStateChange(device, status, newState);
                return;
            }
            // Any other state, or a failed change, ends the link and frees the gatt.
            devices.remove(device.getAddress());
            // close releases the gatt. A later connect for this address opens a new one, which
            // getBleDevice now allows because the entry is gone.
            gatt.close();
            // Compared by equals, so the drop of a different device leaves connectedDevice alone.
            if (connectedDevice != null && connectedDevice.equals(device)) {
                connectedDevice = null;
            }
            callbacks.onDeviceRssi(device, status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            callbacks.onServicesDiscovered(gatt.getDevice(), status, gatt.getServices());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // A changed characteristic (a notification or indication) is forwarded with its
            // service UUID, its own UUID and its value.
            callbacks.onCharacteristicRead(gatt.getDevice(), characteristic.getService().getUuid(),
                    characteristic.getUuid(), characteristic.getValue());
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            BleDevice bleDevice = getBleDevice(gatt.getDevice());
            // Only a successful change on a known link updates mtu; otherwise the stored value
            // stays.
            if (bleDevice != null && status == BluetoothGatt.GATT_SUCCESS) {
                bleDevice.mtu = mtu;
            }
        }
    };

    public BleGattManager(XXApplication application) {
        this.application = application;
        // getDefaultAdapter returns null on a device without Bluetooth.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /** The link of a connected device, or null. */
    public BleDevice getBleDevice(BluetoothDevice device) {
        if (device == null) {
            return null;
        }
        return devices.get(device.getAddress());
    }

    public void connect(BluetoothDevice device) {
        // A device already in devices is skipped, so calling connect again while linked does
        // nothing.
        if (device == null || getBleDevice(device) != null) {
            return;
        }
        Logger2.log(Log.INFO, "o", "connect ble device : " + device);
        // autoConnect false asks for a direct connection, and TRANSPORT_LE picks LE over classic
        // on dual-mode devices.
        BluetoothGatt gatt = device.connectGatt(application, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        if (gatt == null) {
            callbacks.onScanStopped();
        }
    }

    public void disconnect(BluetoothDevice device) {
        BleDevice bleDevice = getBleDevice(device);
        // This is only a request; removal from devices and close happen when
        // onConnectionStateChange reports the new state.
        if (bleDevice != null && bleDevice.gatt != null) {
            bleDevice.gatt.disconnect();
        }
    }

    /** A scan result: only those with a scan record reach here; listeners hear of the device. */
    public void onDeviceScanned(BluetoothDevice device, int rssi, byte[] scanRecord, boolean connectable) {
        Logger2.log(Log.VERBOSE, "o", "onDeviceScanned : " + device + ", rssi = " + rssi + ", connectable = " + connectable);
        callbacks.onDeviceFound(device, new BleScanInfo());
    }
}
