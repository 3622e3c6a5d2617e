package bluetooth.callback

import java.util.UUID

/**
 * Bluetooth UUIDs.
 */
object BluetoothUuids {
    /**
     * A malformed string here throws when the object is first initialized.
     */
    init {
        // Parsed, but the result is not kept
        UUID.fromString("0000110b-0000-1000-8000-00805f9b34fb")
    }

    /** Serial Port Profile UUID. */
    @JvmField
    val serialPortUuid: UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")
}
