package app.ble.ring;

import android.os.ParcelUuid;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Represents a scan record from Bluetooth LE scan.
 */
public final class ScanRecord {

  /**
   * Log tag for parse failures.
   */
  private static final String TAG = "ScanRecord";

  /**
   * Returns the advertising flags indicating the discoverable mode and capability of the device.
   * Returns -1 if the flag field is not set.
   */
  public final int advertiseFlags;

  public final ArrayList serviceUuids;

  public final SparseArray manufacturerData;

  public final HashMap serviceData;

  /**
   * Returns the transmission power level of the packet.
   * Returns {@link Integer#MIN_VALUE} if the field is not set.
   */
  public final int txPowerLevel;

  /**
   * Returns the local name of the BLE device.
   */
  public final String deviceName;

  /**
   * Returns raw bytes of scan record.
   */
  public final byte[] scanBytes;

  /**
   * Stores the parsed fields as given. scanRecord is kept as the raw bytes, and equals compares
   * only those bytes.
   */
  public ScanRecord(ArrayList serviceUuids,
                    SparseArray manufacturerData,
                    HashMap serviceData, int advertiseFlags,
                    int txPowerLevel, String deviceName, byte[] scanRecord) {
    this.serviceUuids = serviceUuids;
    this.manufacturerData = manufacturerData;
    this.serviceData = serviceData;
    this.deviceName = deviceName;
    this.advertiseFlags = advertiseFlags;
    this.txPowerLevel = txPowerLevel;
    this.scanBytes = scanRecord;
  }

  /**
   * Parse scan record bytes to {@link ScanRecord}.
   * <p>
   * The manufacturer id is read in little-endian <strong>byte</strong> order.
   *
   * @param scanRecord The scan record of Bluetooth LE advertisement and scan response.
   */
  public static ScanRecord parseFromBytes(byte[] scanRecord) {
    if (scanRecord == null) {
      return null;
    }

    int currentPos = 0;
    int advertiseFlag = -1;
    ArrayList serviceUuids = null;
    String localName = null;
    int txPowerLevel = Integer.MIN_VALUE;

    SparseArray manufacturerData = null;
    HashMap serviceData = null;

    try {
      // Each pass consumes one field. The loop ends at the array end or at a zero length byte.
      while (currentPos < scanRecord.length) {
        // length is unsigned int.
        int length = scanRecord[currentPos++] & 0xFF;
        // A zero length byte marks padding after the last field, so parsing stops there.
        if (length == 0) {
          break;
        }
        // Note the length includes the length of the field type itself.
        int dataLength = length - 1;
        // fieldType is unsigned int.
        int fieldType = scanRecord[currentPos++] & 0xFF;
        switch (fieldType) {
          case 1: // flags
            // Only the first flags byte is kept. The rest of the field is skipped by the position
            // advance below.
            advertiseFlag = scanRecord[currentPos] & 0xFF;
            break;
          case 2: // 16-bit service UUIDs
          case 3:
            if (serviceUuids == null) {
              serviceUuids = new ArrayList();
            }
            parseServiceUuids(scanRecord, currentPos,
                    dataLength, 2, serviceUuids);
            break;
          case 4: // 32-bit service UUIDs
          case 5:
            if (serviceUuids == null) {
              serviceUuids = new ArrayList();
            }
            parseServiceUuids(scanRecord, currentPos, 
                    dataLength, 4, serviceUuids);
            break;
          case 6: // 128-bit service UUIDs
          case 7:
            if (serviceUuids == null) {
              serviceUuids = new ArrayList();
            }
            parseServiceUuids(scanRecord, currentPos,
                    dataLength, 16, serviceUuids);
            break;
          case 8: // local name
          case 9:
            localName = new String(extractBytes(scanRecord, currentPos, dataLength));
            break;
          case 10: // tx power level
            // Read as a signed byte, so 0xF4 gives -12 (dBm).
            txPowerLevel = scanRecord[currentPos];
            break;
          case 22: // service data with 16-, 32- or 128-bit UUID
          case 32:
          case 33:
            // The UUID width follows the field type: 22 gives 2 bytes, 32 gives 4 and 33 gives 16.
            // Whatever follows the UUID is the service data.
            int serviceUuidLength = 2;
            if (fieldType == 32)
              serviceUuidLength = 4;
            else if (fieldType == 33)
              serviceUuidLength = 16;

            byte[] serviceDataUuidBytes = extractBytes(scanRecord, currentPos,
                    serviceUuidLength);
            ParcelUuid serviceDataUuid = BleUuids.toParcelUuid(serviceDataUuidBytes);
            byte[] serviceDataArray = extractBytes(scanRecord,
                    currentPos + serviceUuidLength, dataLength - serviceUuidLength);
            if (serviceData == null) {
              serviceData = new HashMap<>();
            }
            // A repeated service UUID replaces the earlier data.
            serviceData.put(serviceDataUuid, serviceDataArray);
            break;
          case 255: // manufacturer specific data
            // Little-endian: bytes 0x4C 0x00 give id 0x004C. The payload is the rest of the field
            // after these two bytes.
            int manufacturerId = ((scanRecord[currentPos + 1] & 0xFF) << 8) +
                    (scanRecord[currentPos] & 0xFF);
            byte[] manufacturerDataBytes = extractBytes(scanRecord, currentPos + 2,
                    dataLength - 2);
            if (manufacturerData == null) {
              manufacturerData = new SparseArray<>();
            }
            // A repeated manufacturer id replaces the earlier payload.
            manufacturerData.put(manufacturerId, manufacturerDataBytes);
            break;
          default:
            // Just ignore, we don't handle such data type.
            break;
        }
        // Skips the data of every field type, handled or not, so the next length byte is read
        // next.
        currentPos += dataLength;
      }

      return new ScanRecord(serviceUuids, manufacturerData, serviceData,
              advertiseFlag, txPowerLevel, localName, scanRecord);
    } catch (Exception e) {
      Log.e(TAG, "unable to parse scan record: " + Arrays.toString(scanRecord));
      // As the record is invalid, ignore all the parsed results for this packet
      // and return an empty record with raw scanRecord bytes in results

      return new ScanRecord(null, null, null, -1,
              Integer.MIN_VALUE, null, scanRecord);
    }
  }

  /**
   * Parse service UUIDs.
   */
  public static void parseServiceUuids(byte[] scanRecord, int currentPos,
                                       int dataLength, int uuidLength, ArrayList serviceUuids) {
    while (dataLength > 0) {
      byte[] uuidBytes = extractBytes(scanRecord, currentPos, uuidLength);
      serviceUuids.add(BleUuids.toParcelUuid(uuidBytes));
      dataLength -= uuidLength;
      currentPos += uuidLength;
    }
  }

  // Helper method to extract bytes from byte array.
  private static byte[] extractBytes(byte[] scanRecord, int start, int length) {
    byte[] bytes = new byte[length];
    System.arraycopy(scanRecord, start, bytes, 0, length);
    return bytes;
  }

  @Override
  public String toString() {
    return "ScanRecord [advertiseFlags=" + advertiseFlags + ", serviceUuids=" + serviceUuids
            + ", manufacturerSpecificData=" + toString(manufacturerData) + ", serviceData="
            + toString(serviceData) + ", txPowerLevel=" + txPowerLevel + ", deviceName="
            + deviceName + "]";
  }

  // Formats the manufacturer data entries.
  private static String toString(SparseArray array) {
    if (array == null) {
      return "null";
    }
    if (array.size() == 0) {
      return "{}";
    }
    StringBuilder buffer = new StringBuilder();
    buffer.append('{');
    for (int i = 0; i < array.size(); ++i) {
      buffer.append(array.keyAt(i)).append("=").append(Arrays.toString((byte[]) array.valueAt(i)));
    }
    buffer.append('}');
    return buffer.toString();
  }

  // Formats the service data entries.
  private static String toString(Map map) {
    if (map == null) {
      return "null";
    }
    if (map.isEmpty()) {
      return "{}";
    }
    StringBuilder buffer = new StringBuilder();
    buffer.append('{');
    for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
      Object key = ((Map.Entry) it.next()).getKey();
      buffer.append(key).append("=").append(Arrays.toString((byte[]) map.get(key)));
      if (it.hasNext()) {
        buffer.append(", ");
      }
    }
    buffer.append('}');
    return buffer.toString();
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null || getClass() != obj.getClass())
      return false;
    // Equality rests only on the raw bytes. Parsed fields are not compared.
    return Arrays.equals(scanBytes, ((ScanRecord) obj).scanBytes);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(scanBytes);
  }
}
