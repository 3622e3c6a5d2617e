/*
 * One received fragment body and its 1-based index, used for rebuilding.
 */
package app.ble2;

public final class PendingPacket {
    public byte[] data;
    public int serialIndex;
}
