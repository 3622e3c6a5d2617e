package app.ble;

import com.example.blesdk.blering.SendDataType;

import java.util.List;

/**
 * A named list of items. itemType and retryCount are set after construction. The command in
 * flight is items[cmdIndex], kept in currentCmd while it is sent.
 */
public final class SyncPayload {
    public SendDataType itemType;
    public final List<BleCommandPacket> items;
    public final String name;
    public int retryCount;
    public BleCommandPacket currentCmd;
    public int cmdIndex;

    public SyncPayload(String name, List<BleCommandPacket> list) {
        this.items = list;
        this.name = name;
    }
}
