/*
 * Plain mutable holder of command-tracking fields with no logic; CommandQueue sets the first eight
 * in its constructor.
 */
package app.ble2;

public final class CommandState {
    public int mode;
    public int version;
    public byte sendMsgId;
    public byte receivedFECmd;
    public byte gattWriteFinish;
    public byte flags;
    public int length;
    public int retryCount;
    public String name;
    public byte[] data;
}
