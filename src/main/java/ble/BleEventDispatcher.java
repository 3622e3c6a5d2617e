/*
 * Turns each BLE callback this dispatcher receives into an event object that carries its
 * arguments, then moves delivery onto the main thread. Every override follows the same path: it
 * builds the event and passes it to dispatch. Dispatch wraps the event in a DispatchTask together
 * with this dispatcher. The event classes in this package each override a so they can replay the
 * original call onto a BleCallbacks listener. Connectors register in the shared list.
 */
package ble;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import app.tasks3.DispatchTask;

import com.example.test.tool.ota.ble.model.BleScanInfo;
import com.google.android.gms.internal.mlkit_vision_barcode.rc_2;

import bluetooth.listener.BleCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class BleEventDispatcher extends BleCallbacks {
    public final ArrayList pending = new ArrayList();
    /** The same list under the name the connectors register with. */
    public final ArrayList listeners = pending;
    /**
     * Bound to the main looper, so any task posted here runs on the main thread in the order it
     * was posted.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Runs the event right away on the main thread, otherwise posts it there.
    public final void dispatch(rc_2 event) {
        DispatchTask task = new DispatchTask(this, 12, event, false);
        // Comparing thread ids tells whether the caller is already on the main thread. In that
        // case the task runs before dispatch returns, with no queue hop. Calls from other threads
        // are queued and run later.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            task.run();
            return;
        }
        mainHandler.post(task);
    }

    @Override
    public final void onSyncStart(boolean enabled) {
        // The enabled flag from onSyncStart travels as a SetEnabledEvent, which calls onSyncStart
        // again on each listener it is given.
        dispatch(new SetEnabledEvent(enabled));
    }

    @Override
    public final void onDeviceRssi(BluetoothDevice device, int rssi) {
        dispatch(new DeviceRssiEvent(device, rssi));
    }

    @Override
    public final void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        dispatch(new ConnectionStateEvent(device, status, newState));
    }

    @Override
    public final void onCharacteristicRead(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        dispatch(new CharacteristicReadEvent(device, serviceUuid, characteristicUuid, value));
    }

    @Override
    public final void onTestFailed(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, int status) {
        // The failure status goes into an OperationFailedEvent under the same device and UUIDs.
        dispatch(new OperationFailedEvent(device, serviceUuid, characteristicUuid, status));
    }

    @Override
    public final void onServicesDiscovered(BluetoothDevice device, int status, List services) {
        dispatch(new ServicesDiscoveredEvent(device, status, services));
    }

    @Override
    public final void onCharacteristicChanged(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] value, int flags) {
        dispatch(new CharacteristicChangedEvent(device, serviceUuid, characteristicUuid, value, flags));
    }

    @Override
    public final void onDeviceFound(BluetoothDevice device, BleScanInfo scanInfo) {
        dispatch(new DeviceFoundEvent(device, scanInfo));
    }

    @Override
    public final void onScanStopped() {
        // Carries no data, so a fresh empty event is enough.
        dispatch(new ScanStoppedEvent());
    }
}
