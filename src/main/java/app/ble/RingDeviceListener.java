/*
 * Contract implemented by CommandHandler and ReplyHandler: the callback, the key codes claimed,
 * and three entry points for results.
 */
package app.ble;

public interface RingDeviceListener {
    Callback2 getCallback();

    int[] getBleKeys();

    void onAnswer(byte status, int msgId);

    void handleResponse(Object response);

    void notifyResult(int key, int code);
}
