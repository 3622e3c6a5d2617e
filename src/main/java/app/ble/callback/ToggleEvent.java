package app.ble.callback;

/**
 * A Bluetooth on/off event queued for the listeners: each one is told enabled. flag is the event's
 * second state and is not read for toggles.
 */
public final class ToggleEvent implements ResultCallback {
    public final boolean enabled;
    public final boolean flag;

    public ToggleEvent(boolean enabled, boolean flag) {
        this.enabled = enabled;
        this.flag = flag;
    }

    @Override
    public void accept2(Object o) {
        ((BleEventListener) o).onToggle(enabled);
    }
}
