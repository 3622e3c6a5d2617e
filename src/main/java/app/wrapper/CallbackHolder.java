package app.wrapper;

/**
 * The outcome of a font request: code 0 with the loaded value, or the failure code with no value.
 */
public final class CallbackHolder {
    public final Object value;
    public final int code;

    public CallbackHolder(int code) {
        this.value = null;
        this.code = code;
    }
}
