// Stand-in for the Nordic mcumgr library (nRF Connect Device Manager): a decoded reply. A BLE reply
// is an 8-byte SMP header (op, flags, payload length, group, sequence, command) and a CBOR map; the
// map's entries are set on the response class's public fields whose names match the keys
// ("buf_size" and "bufSize", "no-downgrade" and "noDowngrade" match).
package no.nordicsemi.android.mcumgr.response;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import no.nordicsemi.android.mcumgr.McuMgrScheme;

public class McuMgrResponse {
    private static final int HEADER_LENGTH = 8;

    /** The reply's return code; 0 is success, and a reply that carries none counts as 0. */
    public int rc;

    public boolean isSuccess() {
        return rc == 0;
    }

    /** Header plus payload length of the reply whose first bytes are given. */
    public static int getExpectedLength(McuMgrScheme scheme, byte[] bytes) throws IOException {
        if (scheme.isCoap()) {
            throw new IOException("The length of a CoAP reply is not in its first bytes");
        }
        if (bytes == null || bytes.length < HEADER_LENGTH) {
            throw new IOException("Invalid header: fewer than " + HEADER_LENGTH + " bytes");
        }
        return (((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF)) + HEADER_LENGTH;
    }

    public static <T extends McuMgrResponse> T buildResponse(McuMgrScheme scheme, byte[] bytes, Class<T> type)
            throws IOException {
        if (bytes == null) {
            throw new IOException("No reply bytes");
        }
        int start = 0;
        int end = bytes.length;
        if (!scheme.isCoap()) {
            end = getExpectedLength(scheme, bytes);
            if (end > bytes.length) {
                throw new IOException("Reply is shorter than its header says: " + bytes.length + " < " + end);
            }
            start = HEADER_LENGTH;
        }
        Object payload = new CborReader(bytes, start, end).read();
        if (!(payload instanceof Map)) {
            throw new IOException("Reply payload is not a CBOR map");
        }
        T response;
        try {
            response = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException("Cannot create " + type.getName(), e);
        }
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) payload).entrySet()) {
            if (entry.getKey() instanceof String) {
                Field field = findField(type, (String) entry.getKey());
                if (field != null) {
                    setField(response, field, entry.getValue());
                }
            }
        }
        // Only the payload's entries are set, so the response keeps no header, raw bytes or
        // scheme; the library's response records all three.
        return response;
    }

    private static String normalize(String name) {
        return name.replace("_", "").replace("-", "").toLowerCase(Locale.ROOT);
    }

    private static Field findField(Class<?> type, String key) {
        String wanted = normalize(key);
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers)
                        && normalize(field.getName()).equals(wanted)) {
                    return field;
                }
            }
        }
        return null;
    }

    private static void setField(Object target, Field field, Object value) throws IOException {
        Class<?> type = field.getType();
        try {
            if (type == int.class && value instanceof Number) {
                // A value beyond int range keeps only its low 32 bits here (Number.intValue),
                // whereas the library binds through Jackson, which throws for such a number.
                field.setInt(target, ((Number) value).intValue());
            } else if (type == long.class && value instanceof Number) {
                field.setLong(target, ((Number) value).longValue());
            } else if (type == boolean.class && value instanceof Boolean) {
                field.setBoolean(target, (Boolean) value);
            } else if (type == double.class && value instanceof Number) {
                field.setDouble(target, ((Number) value).doubleValue());
            } else if (value == null ? !type.isPrimitive() : type.isInstance(value)) {
                field.set(target, value);
            } else {
                throw new IOException("Field " + field.getName() + " of type " + type.getSimpleName()
                        + " cannot take " + value);
            }
        } catch (IllegalAccessException e) {
            throw new IOException(e);
        }
    }

    /** Reads one CBOR item: integers (as Long), byte and text strings, arrays, maps, simple values. */
    private static final class CborReader {
        private static final Object BREAK = new Object();
        private final byte[] data;
        private final int end;
        private int pos;

        CborReader(byte[] data, int start, int end) {
            this.data = data;
            this.pos = start;
            this.end = end;
        }

        private int next() throws IOException {
            if (pos >= end) {
                throw new IOException("CBOR payload ends early");
            }
            return data[pos++] & 0xFF;
        }

        private long argument(int info) throws IOException {
            if (info < 24) {
                return info;
            }
            int count;
            switch (info) {
                case 24: count = 1; break;
                case 25: count = 2; break;
                case 26: count = 4; break;
                case 27: count = 8; break;
                default: throw new IOException("Bad CBOR length " + info);
            }
            long value = 0;
            for (int i = 0; i < count; i++) {
                // Eight argument bytes above Long.MAX_VALUE wrap to a negative long here, while
                // Jackson's CBOR parser gives a BigInteger for them.
                value = (value << 8) | next();
            }
            return value;
        }

        private byte[] bytes(int length) throws IOException {
            if (length < 0 || pos + length > end) {
                throw new IOException("CBOR string runs past the payload");
            }
            byte[] out = new byte[length];
            System.arraycopy(data, pos, out, 0, length);
            pos += length;
            return out;
        }

        Object read() throws IOException {
            Object item = readItem();
            if (item == BREAK) {
                throw new IOException("Unexpected CBOR break");
            }
            return item;
        }

        private Object readItem() throws IOException {
            int initial = next();
            int major = initial >>> 5;
            int info = initial & 0x1F;
            boolean indefinite = info == 31;
            switch (major) {
                case 0:
                    return argument(info);
                case 1:
                    return -1L - argument(info);
                case 2:
                case 3: {
                    byte[] raw;
                    if (indefinite) {
                        java.io.ByteArrayOutputStream chunks = new java.io.ByteArrayOutputStream();
                        for (Object chunk = readItem(); chunk != BREAK; chunk = readItem()) {
                            byte[] piece = chunk instanceof String
                                    ? ((String) chunk).getBytes(StandardCharsets.UTF_8) : (byte[]) chunk;
                            chunks.write(piece, 0, piece.length);
                        }
                        raw = chunks.toByteArray();
                    } else {
                        raw = bytes((int) argument(info));
                    }
                    return major == 2 ? raw : new String(raw, StandardCharsets.UTF_8);
                }
                case 4: {
                    List<Object> list = new ArrayList<>();
                    if (indefinite) {
                        for (Object item = readItem(); item != BREAK; item = readItem()) {
                            list.add(item);
                        }
                    } else {
                        for (long i = argument(info); i > 0; i--) {
                            list.add(read());
                        }
                    }
                    return list;
                }
                case 5: {
                    Map<Object, Object> map = new LinkedHashMap<>();
                    if (indefinite) {
                        for (Object key = readItem(); key != BREAK; key = readItem()) {
                            map.put(key, read());
                        }
                    } else {
                        for (long i = argument(info); i > 0; i--) {
                            map.put(read(), read());
                        }
                    }
                    return map;
                }
                // Tags are dropped and the tagged item is returned as it is, so a bignum (tag 2 or
                // 3) comes back as its byte string; Jackson's CBOR parser turns it into a
                // BigInteger.
                case 6:
                    argument(info);
                    return read();
                default:
                    switch (info) {
                        case 20: return Boolean.FALSE;
                        case 21: return Boolean.TRUE;
                        case 22:
                        case 23: return null;
                        case 25: return halfToDouble((int) argument(info));
                        case 26: return (double) Float.intBitsToFloat((int) argument(info));
                        case 27: return Double.longBitsToDouble(argument(info));
                        case 31: return BREAK;
                        default: return argument(info);
                    }
            }
        }

        private static double halfToDouble(int half) {
            int exponent = (half >> 10) & 0x1F;
            int mantissa = half & 0x3FF;
            double value;
            if (exponent == 0) {
                value = mantissa * Math.pow(2, -24);
            } else if (exponent == 31) {
                value = mantissa == 0 ? Double.POSITIVE_INFINITY : Double.NaN;
            } else {
                value = (mantissa + 1024) * Math.pow(2, exponent - 25);
            }
            return (half & 0x8000) != 0 ? -value : value;
        }
    }
}
