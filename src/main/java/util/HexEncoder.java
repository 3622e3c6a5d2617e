package util;

/** Hex text of byte arrays for log lines. */
public final class HexEncoder {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private HexEncoder() {
    }

    /** Upper-case hex, two digits a byte, no separator; null gives "null". */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "null";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            int v = data[i] & 0xFF;
            out[i * 2] = HEX_DIGITS[v >>> 4];
            out[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(out);
    }

    /** Same text as {@link #toHex(byte[])}. */
    public static String encode(byte[] data) {
        return toHex(data);
    }
}
