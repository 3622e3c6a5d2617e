/*
 * Base class for a command group that sends requests over a VelmeRixBleTransport. sendRequest
 * encodes the operation, this group's id, the command and a map into a packet. It then hands the
 * packet, timeout, expected return type and callback to the transport. Encoding failures reach the
 * callback rather than the caller. encodePacket builds an 8-byte header before the CBOR body, or,
 * for CoAP schemes, stores the header in the map under "_h". setMtu accepts values from 20 to
 * 65543.
 */
package app.velmerix.transport;

import app.dispatch.VelmeRixBleTransport;

import java.io.IOException;
import java.util.HashMap;

import ml.CborEncoder;

import no.nordicsemi.android.mcumgr.McuMgrScheme;
import no.nordicsemi.android.mcumgr.exception.McuMgrException;

import sl.Logger;
import sl.LoggerFactory;

public abstract class VelmeRixTransport {

    public static final Logger logger = LoggerFactory.getLogger(VelmeRixTransport.class);

    public final int groupId;
    /**
     * The default equals the largest value setMtu accepts.
     */
    public int mtu = 65543;
    public final VelmeRixBleTransport transport;

    public VelmeRixTransport(final int groupId, final VelmeRixBleTransport transport) {
        this.groupId = groupId;
        this.transport = transport;
    }

    public final void sendRequest(final int op, final int command, final HashMap<?, ?> data,
                               final long timeout, final Class<?> returnType,
                               final VelmeRixCallback callback) {
        try {
            // BLE is not a CoAP scheme, so the result is the raw 8-byte header followed by the
            // CBOR payload.
            final byte[] payload = encodePacket(McuMgrScheme.BLE, op, groupId, command, data);
            transport.send(payload, timeout, returnType, callback);
        } catch (McuMgrException e) {
            callback.onError(e);
        }
    }

    public static byte[] encodePacket(final McuMgrScheme scheme, final int op, final int group,
                                         final int command, HashMap data)
            throws McuMgrException {
        try {
            // A null map is encoded as an empty CBOR map, and in the CoAP branch this new map is
            // the one that receives "_h".
            if (data == null) {
                data = new HashMap<>();
            }
            // The copy keeps the caller's map intact while "_h" is dropped, so the length counts
            // only the real fields.
            final HashMap payloadMap = new HashMap<>(data);
            // Remove `_h` from the copy before serializing it.
            payloadMap.remove("_h");
            // Serialize CBOR payload.
            final byte[] payload = CborEncoder.encode(payloadMap);
            final int payloadLength = payload.length;

            final byte[] header = new byte[8];
            // Only the low 3 bits of op are kept, e.g. op 2 gives (2 & 7) | 8 = 0x0A.
            header[0] = (byte) ((op & 0x07) | (1 << 3)); // op with bit 3 set
            header[1] = 0;                               // flags
            // Length is big-endian in 16 bits, e.g. 300 bytes gives 0x01, 0x2C; bits above 16 are
            // dropped.
            header[2] = (byte) (payloadLength >>> 8);    // payload len
            header[3] = (byte) payloadLength;            // payload len
            header[4] = 0;                               // group id
            // The high byte is fixed at 0, so only the low 8 bits of group are sent, e.g. group 1
            // gives 00 01.
            header[5] = (byte) group;                    // group id
            header[6] = 0;                               // sequence
            header[7] = (byte) command;

            // The CoAP branch writes into the caller's map and keeps any "_h" already present. The
            // first encoding serves only to measure the length.
            if (scheme.isCoap()) {
                // Put the header into the original map
                if (data.get("_h") == null) {
                    data.put("_h", header);
                }
                // Re-serialize CBOR payload.
                return CborEncoder.encode(data);
            } else {
                // Append payload to the header.
                final byte[] packet = new byte[8 + payload.length];
                System.arraycopy(header, 0, packet, 0, header.length);
                System.arraycopy(payload, 0, packet, header.length, payload.length);

                return packet;
            }
        } catch (final IOException e) {
            throw new McuMgrException("An error occurred serializing CBOR payload", e);
        }
    }

    /**
     * Out-of-range values are logged and return false with mtu unchanged. synchronized makes
     * concurrent calls take effect one at a time.
     */
    public final synchronized boolean setMtu(final int mtu) {
        if (mtu < 20) {
            logger.error("MTU is too small! Must be >= 20.");
            return false;
        }
        if (mtu > 65543) {
            logger.error("MTU is too large! Must be <= 65543.");
            return false;
        }
        this.mtu = mtu;
        return true;
    }
}
