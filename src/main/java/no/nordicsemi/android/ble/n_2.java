package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;

/**
 * A request to a device, queued on its manager by a(). A body that throws is tried again up to s
 * more times, t ms apart; then the request fails with status -1.
 */
public class n_2 extends w_2 {
    public final c_2 manager;
    public final BluetoothDevice device;
    public int s;
    public int t;

    public n_2(c_2 manager, BluetoothDevice device) {
        this.manager = manager;
        this.device = device;
    }

    public void a() {
        manager.b.enqueue(this);
    }
}
