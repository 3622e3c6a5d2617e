/*
 * Adds no methods to BleResultCallback. It only gives that callback type a separate name.
 */
package player.listener;

import app.ble.BleResultCallback;

public interface ConnectionListener extends BleResultCallback {
}
