/*
 * Marker type for ring callbacks that adds nothing to Callback2. ReplyHandler stores its callback
 * under this type.
 */
package app.ble;

public interface RingCallback extends Callback2 {
}
