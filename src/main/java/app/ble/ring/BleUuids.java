/*
 * Turns 2-, 4- or 16-byte little-endian UUID values from advertising data into full 128-bit
 * ParcelUuids. Short forms are shifted into the top 32 bits and added to the base UUID.
 */
package app.ble.ring;

import android.os.ParcelUuid;

import com.belsara.xkllmagent.asr.SqlExecutor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public abstract class BleUuids {

    /**
     * This is the Bluetooth base UUID; 16- and 32-bit short UUIDs are added into the high 32 bits
     * of its most significant half.
     */
    public static final ParcelUuid BASE_UUID =
            ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB");

    /**
     * Any other length throws, for example a 3-byte array.
     */
    public static ParcelUuid toParcelUuid(byte[] uuidBytes) {
        int uuidLength = uuidBytes.length;
        if (uuidLength != 2 && uuidLength != 4 && uuidLength != 16) {
            throw new IllegalArgumentException(SqlExecutor.concatNumber(uuidLength, "uuidBytes length invalid - "));
        }
        // Construct a 128 bit UUID.
        if (uuidLength == 16) {
            // The buffer is read little-endian, so bytes 8 to 15 form the high half and bytes 0 to
            // 7 form the low half, in reverse of the string order.
            ByteBuffer buf = ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN);
            long msb = buf.getLong(8);
            long lsb = buf.getLong(0);
            return new ParcelUuid(new UUID(msb, lsb));
        }
        // For 16 bit and 32 bit UUID we need to convert them to 128 bit value.
        // 128_bit_value = uuid * 2^96 + BASE_UUID
        long shortUuid;
        if (uuidLength == 2) {
            // Example: bytes {0x0D, 0x18} give 0x180D, so msb becomes 0x0000180D00001000 and the
            // result is 0000180d-0000-1000-8000-00805f9b34fb.
            shortUuid = uuidBytes[0] & 0xFF;
            shortUuid += (uuidBytes[1] & 0xFF) << 8;
        } else {
            shortUuid = uuidBytes[0] & 0xFF;
            shortUuid += (uuidBytes[1] & 0xFF) << 8;
            shortUuid += (uuidBytes[2] & 0xFF) << 16;
            shortUuid += (uuidBytes[3] & 0xFF) << 24;
        }
        long msb = BASE_UUID.getUuid().getMostSignificantBits() + (shortUuid << 32);
        long lsb = BASE_UUID.getUuid().getLeastSignificantBits();
        return new ParcelUuid(new UUID(msb, lsb));
    }

}
