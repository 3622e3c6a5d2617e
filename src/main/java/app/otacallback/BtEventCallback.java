package app.otacallback;

import android.bluetooth.BluetoothDevice;

import com.example.blesdk.blering.RingConnectBleService;
import com.jieli.jl_bt_ota.model.BleScanMessage;

/** Hears the OTA link's scan results and connection changes. */
public interface BtEventCallback {
    void onDeviceFound(BluetoothDevice device, BleScanMessage message);

    void onConnectionChanged(BluetoothDevice device, RingConnectBleService.ConnectionState state);
}
