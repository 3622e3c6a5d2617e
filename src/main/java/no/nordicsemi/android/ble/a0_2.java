package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import java.util.function.Consumer;

/**
 * A write of data to a characteristic: r is what hears the write end (y hears nothing), and a()
 * hands the write to the manager's queue.
 */
public final class a0_2 {
    /** The callback that does nothing. */
    public static final Object y = new Object();

    public final BluetoothGattCharacteristic characteristic;
    public final byte[] data;
    public Object r = y;
    private final Consumer<a0_2> queue;

    public a0_2(BluetoothGattCharacteristic characteristic, byte[] data, Consumer<a0_2> queue) {
        this.characteristic = characteristic;
        this.data = data;
        this.queue = queue;
    }

    public void a() {
        queue.accept(this);
    }
}
