/*
 * Wraps a BluetoothConnector, which registers it as its SPP listener.
 */
package app.ble.callback;

public final class BleOwnerHolder {
    public final BluetoothConnector owner;

    public BleOwnerHolder(final BluetoothConnector owner) {
        this.owner = owner;
    }
}
