package no.nordicsemi.android.ble;

/**
 * A request of the app's BLE manager that is only handed on, never read here.
 */
public final class z_2 {
}
