/*
 * Holds the state of one Bluetooth device authentication attempt (the device, random data, retry
 * count and two result flags) in mutable public fields, with a readable string form.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothDevice;

import util.HexEncoder;

public final class AuthTask {
	public boolean authProgressResult;
	public boolean authDevice;
	public BluetoothDevice device;

	public byte[] randomData;
	public int retryNum;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("AuthTask{");
		sb.append("device=").append(this.device);
		sb.append(", isAuthProgressResult=").append(this.authProgressResult);
		sb.append(", isAuthDevice=").append(this.authDevice);
		// The random bytes are appended as hex text, not as the array's identity string.
		sb.append(", randomData=").append(HexEncoder.toHex(this.randomData));
		sb.append(", retryNum=").append(this.retryNum);
		sb.append('}');
		return sb.toString();
	}
}
