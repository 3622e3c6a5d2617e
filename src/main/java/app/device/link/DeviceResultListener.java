/*
 * The listener DeviceHandler drives: onCode for failure statuses and timeouts, onDone, and
 * onResult.
 */
package app.device.link;

public interface DeviceResultListener extends ResponseType {
    void onCode(int code);

    void onDone();

    void onResult(Object result);
}
