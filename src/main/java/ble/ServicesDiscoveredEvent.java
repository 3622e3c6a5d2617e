/*
 * Captures the result of a service discovery (device, status and service list) and replays it
 * through a listener's onServicesDiscovered.
 */
package ble;

import android.bluetooth.BluetoothDevice;

import com.google.android.gms.internal.mlkit_vision_barcode.rc_2;

import bluetooth.listener.BleCallbacks;

import java.util.List;

public final class ServicesDiscoveredEvent extends rc_2 {
    public final BluetoothDevice device;
    public final int status;
    public final List services;

    public ServicesDiscoveredEvent(BluetoothDevice device, int status, List services) {
        this.device = device;
        this.status = status;
        // The list reference is shared, not copied, so changes made before delivery reach
        // listeners.
        this.services = services;
    }

    @Override
    public final void a(BleCallbacks listener) {
        listener.onServicesDiscovered(device, status, services);
    }
}
