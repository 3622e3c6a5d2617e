/*
 * Encodes a value tree into a CBOR byte array in one recursive pass. encode owns the growing
 * buffer, and write picks the item kind from the value's Java type, recursing into list elements
 * and map entries. head writes the initial byte and the big-endian argument shared by integers,
 * strings, arrays and maps. Map entries go out in the map's own iteration order.
 */
package ml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

/**
 * Writes values as CBOR (RFC 8949): integers, text, byte arrays, booleans, null, floating point,
 * lists and maps, nested as deep as they go. Other types throw IOException.
 */
public final class CborEncoder {
    private CborEncoder() {
    }

    public static byte[] encode(Object value) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, value);
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.write(0xF6);
        } else if (value instanceof Boolean) {
            out.write((Boolean) value ? 0xF5 : 0xF4);
        } else if (value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long) {
            long number = ((Number) value).longValue();
            if (number >= 0) {
                head(out, 0, number);
            } else {
                // CBOR major type 1 stores -1 - n. For -10 the argument is 9, giving the single
                // byte 0x29. Long.MIN_VALUE maps to Long.MAX_VALUE without overflow, so head never
                // sees a negative argument.
                head(out, 1, -1 - number);
            }
        } else if (value instanceof Float || value instanceof Double) {
            // A Float is widened to double, so every floating value takes 9 bytes: 0xFB (major 7,
            // additional info 27), then the IEEE bits with the high byte first.
            out.write(0xFB);
            long bits = Double.doubleToLongBits(((Number) value).doubleValue());
            for (int shift = 56; shift >= 0; shift -= 8) {
                out.write((int) (bits >>> shift) & 0xFF);
            }
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            head(out, 2, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof CharSequence) {
            // The length is the UTF-8 byte count, not the character count: "é" is written as 0x62
            // followed by two bytes.
            byte[] text = value.toString().getBytes(StandardCharsets.UTF_8);
            head(out, 3, text.length);
            out.write(text, 0, text.length);
        } else if (value instanceof Collection) {
            Collection<?> items = (Collection<?>) value;
            head(out, 4, items.size());
            for (Object item : items) {
                write(out, item);
            }
        } else if (value instanceof Object[]) {
            Object[] items = (Object[]) value;
            head(out, 4, items.length);
            for (Object item : items) {
                write(out, item);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            head(out, 5, map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                write(out, entry.getKey());
                write(out, entry.getValue());
            }
        } else {
            throw new IOException("Cannot write " + value.getClass().getName() + " as CBOR");
        }
    }

    private static void head(ByteArrayOutputStream out, int major, long argument) {
        int type = major << 5;
        // An argument below 24 fits in the initial byte's low five bits. Larger ones use 1, 2, 4
        // or 8 following bytes, chosen by the smallest range that holds the value. For example,
        // 500 as an unsigned integer becomes 0x19 0x01 0xF4.
        if (argument < 24) {
            out.write(type | (int) argument);
        } else if (argument < 0x100) {
            out.write(type | 24);
            out.write((int) argument);
        } else if (argument < 0x10000) {
            out.write(type | 25);
            out.write((int) (argument >>> 8) & 0xFF);
            out.write((int) argument & 0xFF);
        } else if (argument < 0x100000000L) {
            out.write(type | 26);
            for (int shift = 24; shift >= 0; shift -= 8) {
                out.write((int) (argument >>> shift) & 0xFF);
            }
        } else {
            // Arguments from 2^32 upward take all 8 bytes. This case is only reached by longs,
            // since sizes and lengths are ints.
            out.write(type | 27);
            for (int shift = 56; shift >= 0; shift -= 8) {
                out.write((int) (argument >>> shift) & 0xFF);
            }
        }
    }
}
