package callback;

import android.bluetooth.BluetoothDevice;
import command.PendingCommand;

/**
 * Told when a command got no answer after its last resend.
 */
public interface CommandCallback {
    void onTimeout(BluetoothDevice device, PendingCommand.Packet packet);
}
