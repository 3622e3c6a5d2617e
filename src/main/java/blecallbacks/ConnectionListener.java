package blecallbacks;

import android.bluetooth.BluetoothDevice;

/** Hears the MTU that the link settled on. */
public interface ConnectionListener {
    void onMtuChanged(BluetoothDevice device, int mtu);
}
