package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;

import blecallbacks.ErrorCallback;
import blecallbacks.RequestTask;

/** A queued request with a body (f) that runs when its turn comes and a failure callback (g). */
public class w_2 extends t {
    public RequestTask f;
    public ErrorCallback g;

    /** Fails the request with status; the failure callback hears it once. */
    public void b(BluetoothDevice device, int status) {
        if (m) {
            return;
        }
        m = true;
        if (g != null) {
            g.onRequestFailed(device, status);
        }
    }
}
