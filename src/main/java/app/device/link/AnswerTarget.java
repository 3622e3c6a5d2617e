/*
 * Marker type for the targets of DeviceAnswerHandler; it adds nothing to ResponseType.
 */
package app.device.link;

public interface AnswerTarget extends ResponseType {
}
