package app.ring.ui;

public final class DeviceItem {
    public final Integer extra;
    public final int id;
    public final String label;
    public int state;

    public DeviceItem(int id, String label, Integer extra) {
        this.id = id;
        this.label = label;
        // Every item starts in state 1; only the state can change later.
        this.state = 1;
        this.extra = extra;
    }
}
