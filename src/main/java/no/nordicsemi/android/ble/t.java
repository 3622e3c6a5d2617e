package no.nordicsemi.android.ble;

/** A request of the BLE manager's queue; m is set once it has finished. */
public abstract class t {
    public boolean m;
}
