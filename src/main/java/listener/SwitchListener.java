package listener;

/** Told when a switch row or item is turned on or off. */
public interface SwitchListener {
    void onSwitchChanged(boolean checked);
}
