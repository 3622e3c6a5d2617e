package app.ble;

import java.util.List;

/**
 * A named list of items. itemType and retryCount are set after construction.
 */
public final class SyncPayload {
    public RingCommandState itemType;
    public final List items;
    public final String name;
    public int retryCount;

    public SyncPayload(String str, List list) {
        this.items = list;
        this.name = str;
    }
}
