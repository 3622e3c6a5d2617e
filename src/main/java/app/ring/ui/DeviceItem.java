/*
 * Holds one device entry: a fixed type id, a label and an optional Integer extra, plus a mutable
 * state that starts at 1.
 */
package app.ring.ui;

public final class DeviceItem {
    public final Integer extra;
    public final int typeId;
    public final String label;
    public int state;

    public DeviceItem(int typeId, String label, Integer extra) {
        this.typeId = typeId;
        this.label = label;
        this.state = 1;
        this.extra = extra;
    }
}
