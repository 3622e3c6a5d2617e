package app.dependency;

/** Schedules the work that uploads stored events later, when the device can. */
public interface BleCommandCallback {
}
