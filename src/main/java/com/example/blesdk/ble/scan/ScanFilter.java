/*
 * Decides whether a scan result passes. matches() checks the address, then the parsed record's
 * name, service UUID, service data and manufacturer data, in that order, and returns false at the
 * first check that fails. hasUuid compares UUIDs whole or under a bit mask, and masked compares a
 * byte prefix, optionally under a per-byte mask. All fields are set once in the constructor, and
 * the arrays are kept and returned as the same references, so changing a caller's array later
 * changes the filter.
 */
package com.example.blesdk.ble.scan;

import android.os.ParcelUuid;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.ble.ring.ScanRecord;

/**
 * What a scan result must carry to be reported; a null field matches anything.
 */
public final class ScanFilter {
    private final String deviceName;
    private final String deviceAddress;
    private final ParcelUuid serviceUuid;
    private final ParcelUuid serviceUuidMask;
    private final ParcelUuid serviceDataUuid;
    private final byte[] serviceData;
    private final byte[] serviceDataMask;
    /**
     * A negative id switches off the manufacturer data check, and so does a null manufacturerData.
     */
    private final int manufacturerId;
    private final byte[] manufacturerData;
    private final byte[] manufacturerDataMask;

    public ScanFilter(String deviceName, String deviceAddress, ParcelUuid serviceUuid,
                      ParcelUuid serviceUuidMask, ParcelUuid serviceDataUuid, byte[] serviceData,
                      byte[] serviceDataMask, int manufacturerId, byte[] manufacturerData,
                      byte[] manufacturerDataMask) {
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
        this.serviceUuid = serviceUuid;
        this.serviceUuidMask = serviceUuidMask;
        this.serviceDataUuid = serviceDataUuid;
        this.serviceData = serviceData;
        this.serviceDataMask = serviceDataMask;
        this.manufacturerId = manufacturerId;
        this.manufacturerData = manufacturerData;
        this.manufacturerDataMask = manufacturerDataMask;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public ParcelUuid getServiceUuid() {
        return serviceUuid;
    }

    public ParcelUuid getServiceUuidMask() {
        return serviceUuidMask;
    }

    public ParcelUuid getServiceDataUuid() {
        return serviceDataUuid;
    }

    public byte[] getServiceData() {
        return serviceData;
    }

    public byte[] getServiceDataMask() {
        return serviceDataMask;
    }

    public int getManufacturerId() {
        return manufacturerId;
    }

    public byte[] getManufacturerData() {
        return manufacturerData;
    }

    public byte[] getManufacturerDataMask() {
        return manufacturerDataMask;
    }

    public boolean matches(ScanResult result) {
        if (result == null) {
            return false;
        }
        // The address is checked before the record is read, so it works on results with no record.
        // A result with no device fails any address filter.
        if (deviceAddress != null && (result.getDevice() == null
                || !deviceAddress.equals(result.getDevice().getAddress()))) {
            return false;
        }
        ScanRecord record = result.getScanRecord();
        if (record == null) {
            // With no record, the result passes only if name, service UUID, service data and
            // manufacturer data are all unset. The masks and manufacturerId alone do not block it.
            return deviceName == null && serviceUuid == null && manufacturerData == null && serviceData == null;
        }
        if (deviceName != null && !deviceName.equals(record.deviceName)) {
            return false;
        }
        // A record with no UUID list fails here, because hasUuid returns false on null.
        if (serviceUuid != null && !hasUuid((List<ParcelUuid>) record.serviceUuids)) {
            return false;
        }
        // Service data counts only when both its UUID and the expected bytes are set. A record
        // with no entry for that UUID yields null, which masked rejects.
        if (serviceDataUuid != null && serviceData != null) {
            byte[] data = (byte[]) ((Map<ParcelUuid, byte[]>) record.serviceData).get(serviceDataUuid);
            if (!masked(serviceData, serviceDataMask, data)) {
                return false;
            }
        }
        // As the last check, its result is returned directly. For example, id 0x0059 with data
        // {0x01, 0x02} passes a record whose 0x0059 entry starts with 0x01, 0x02.
        if (manufacturerId >= 0 && manufacturerData != null) {
            byte[] data = record.manufacturerData == null ? null : (byte[]) record.manufacturerData.get(manufacturerId);
            return masked(manufacturerData, manufacturerDataMask, data);
        }
        return true;
    }

    private boolean hasUuid(List<ParcelUuid> uuids) {
        if (uuids == null) {
            return false;
        }
        UUID want = serviceUuid.getUuid();
        UUID mask = serviceUuidMask == null ? null : serviceUuidMask.getUuid();
        for (ParcelUuid parcel : uuids) {
            UUID have = parcel.getUuid();
            // Without a mask the UUIDs must be equal. With one, XOR finds the differing bits and
            // AND keeps only the masked ones, so both halves must come to zero. A mask whose most
            // significant half has only its top 32 bits set compares just the first eight hex
            // digits.
            if (mask == null ? have.equals(want)
                    : ((have.getMostSignificantBits() ^ want.getMostSignificantBits()) & mask.getMostSignificantBits()) == 0
                    && ((have.getLeastSignificantBits() ^ want.getLeastSignificantBits()) & mask.getLeastSignificantBits()) == 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean masked(byte[] want, byte[] mask, byte[] have) {
        // Only the first want.length bytes of have count, so longer data can still match. For
        // example, want {0x01, 0x02} matches have {0x01, 0x02, 0x03}. Shorter data never matches.
        if (have == null || have.length < want.length) {
            return false;
        }
        if (mask == null) {
            return Arrays.equals(want, Arrays.copyOf(have, want.length));
        }
        for (int i = 0; i < want.length; i++) {
            // The mask must be at least as long as want. For example, mask 0x0F, want 0x12 and
            // have 0x32 both reduce to 0x02, so that byte matches.
            if ((mask[i] & want[i]) != (mask[i] & have[i])) {
                return false;
            }
        }
        return true;
    }
}
