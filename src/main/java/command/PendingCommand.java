package command;

import android.bluetooth.BluetoothDevice;

/**
 * A command sent to a device and not yet answered: its packet, when it was sent and how often it
 * was sent again.
 */
public final class PendingCommand {
    /** The packet's op code and serial number. */
    public static final class Packet {
        public final int opCode;
        public final int sn;
        public final byte[] data;

        public Packet(int opCode, int sn, byte[] data) {
            this.opCode = opCode;
            this.sn = sn;
            this.data = data;
        }
    }

    public final BluetoothDevice device;
    public final Packet packet;
    public long sendTime;
    public int resendCount;

    public PendingCommand(BluetoothDevice device, Packet packet) {
        this.device = device;
        this.packet = packet;
    }
}
