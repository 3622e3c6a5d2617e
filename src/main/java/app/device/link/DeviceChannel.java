/*
 * Contract shared by the device handlers: taking in answers, posting commands and results, code
 * lists, and the callback.
 */
package app.device.link;

public interface DeviceChannel {
    ResponseType getCallback();

    byte[] getCodes();

    void receiveAnswer(byte code, byte status);

    void sendCommand(int code, int status);

    void sendResult(Object result);
}
