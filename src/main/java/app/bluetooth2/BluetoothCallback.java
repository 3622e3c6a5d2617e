/*
 * Callback reporting that a device connection, tagged by UUID, opened or closed.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

public interface BluetoothCallback {
    void onConnectionChanged(BluetoothDevice device, UUID connectionId, boolean isConnected);
}
