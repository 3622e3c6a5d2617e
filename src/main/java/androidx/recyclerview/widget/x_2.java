package androidx.recyclerview.widget;

/**
 * A device-side failure: its code, a sub-code the device gave (0 when none) and a message.
 */
public class x_2 {
    private final int code;
    private final int subCode;
    private final String message;

    public x_2(int code, int subCode, String message) {
        this.code = code;
        this.subCode = subCode;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }

    /** The sub-code, under the short name the OTA state callbacks read. */
    public int getB() {
        return subCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", subCode=" + subCode + ", message=" + message + "}";
    }
}
