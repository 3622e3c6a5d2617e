package app.ble.callback;

/**
 * A BLE error event queued for the listeners: kind 4 tells each one the error code. flag is the
 * event's status byte and is not read for errors.
 */
public final class ErrorEvent implements ResultCallback {
    public final byte flag;
    public final int code;
    public final int kind;

    public ErrorEvent(byte flag, int code, int kind) {
        this.flag = flag;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void accept2(Object o) {
        ((BleEventListener) o).onError(code);
    }
}
