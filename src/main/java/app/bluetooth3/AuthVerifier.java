/*
 * Declares a single boolean check of a device's authentication response bytes.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothDevice;

public interface AuthVerifier {
	boolean checkAuthResponse(BluetoothDevice device, byte[] response);
}
