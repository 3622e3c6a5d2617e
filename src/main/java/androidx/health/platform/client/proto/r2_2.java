/*
 * Reads and writes the two-field permission protobuf by hand. s walks tag and value pairs with
 * varint, keeping field 1 as UTF-8 text and field 2 as a number; b writes them back with
 * writeVarint and leaves out default values.
 */
package androidx.health.platform.client.proto;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A Health Connect permission message: field 1 the data type name, field 2 the access type
 * (1 read, 2 write). s parses its protobuf bytes and b writes them.
 */
public final class r2_2 {
    public final String dataType;
    public final int accessType;

    public r2_2(String dataType, int accessType) {
        this.dataType = dataType;
        this.accessType = accessType;
    }

    public static r2_2 s(byte[] bytes) {
        String dataType = "";
        int accessType = 0;
        int i = 0;
        while (i < bytes.length) {
            long[] key = varint(bytes, i);
            // varint returns the decoded value together with the index just past it.
            i = (int) key[1];
            int field = (int) (key[0] >>> 3);
            // The low three bits are the wire type and the rest is the field number; for example,
            // 0x0A is field 1 with wire type 2, and 0x10 is field 2 with wire type 0.
            int wire = (int) (key[0] & 7);
            if (wire == 0) {
                long[] value = varint(bytes, i);
                i = (int) value[1];
                // Varint fields other than 2 are skipped, and a repeated field 2 overwrites the
                // earlier value.
                if (field == 2) {
                    accessType = (int) value[0];
                }
            } else if (wire == 2) {
                long[] length = varint(bytes, i);
                int start = (int) length[1];
                int end = start + (int) length[0];
                // The declared length must fit inside the array before any bytes are read.
                if (end > bytes.length) {
                    throw new IllegalArgumentException("Truncated permission message");
                }
                if (field == 1) {
                    dataType = new String(bytes, start, end - start, StandardCharsets.UTF_8);
                }
                i = end;
            } else {
                // Fixed-width wire types 1 and 5 are rejected rather than skipped.
                throw new IllegalArgumentException("Unexpected wire type " + wire);
            }
        }
        return new r2_2(dataType, accessType);
    }

    public byte[] b() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] name = dataType.getBytes(StandardCharsets.UTF_8);
        // An empty name and an access type of 0 are not written, so they parse back as the
        // defaults "" and 0.
        if (name.length > 0) {
            writeVarint(out, (1 << 3) | 2);
            writeVarint(out, name.length);
            out.write(name, 0, name.length);
        }
        if (accessType != 0) {
            writeVarint(out, 2 << 3);
            writeVarint(out, accessType);
        }
        return out.toByteArray();
    }

    private static long[] varint(byte[] bytes, int at) {
        long value = 0;
        int shift = 0;
        while (true) {
            if (at >= bytes.length) {
                throw new IllegalArgumentException("Truncated varint");
            }
            int b = bytes[at++] & 0xFF;
            value |= (long) (b & 0x7F) << shift;
            // A clear high bit ends the varint; for example, the bytes 0xAC 0x02 give 44 + (2 <<
            // 7) = 300.
            if ((b & 0x80) == 0) {
                return new long[]{value, at};
            }
            shift += 7;
        }
    }

    private static void writeVarint(ByteArrayOutputStream out, long value) {
        // Emits seven bits at a time, lowest first, with 0x80 on every byte but the last; 300
        // becomes 0xAC then 0x02.
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }
}
