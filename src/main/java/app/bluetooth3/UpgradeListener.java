/*
 * Callbacks for an upgrade's success flag, a ready device, and device errors with code and
 * message.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothDevice;

public interface UpgradeListener {

	void onUpgradeResult(boolean isSuccess);

	void onDeviceReady(BluetoothDevice device);

	void onError(BluetoothDevice device, int errorCode, String errorMsg);
}
