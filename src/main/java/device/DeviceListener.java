package device;

/**
 * A listener registered for device events; the event object calls it.
 */
public interface DeviceListener {
}
