/*
 * Holds the UUIDs of the Bluetooth GATT services, characteristics and descriptor the app
 * addresses, as static constants with no other state.
 */
package app.config;

import java.util.UUID;

/**
 * 蓝牙服务相关uuid定义
 */
public abstract class BleUuids {

    public static final UUID SERVICE_DEFAULT = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_FEE = UUID.fromString("0000a00a-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_A00A = UUID.fromString("0000a00a-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_B002= UUID.fromString("0000b002-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_B003 = UUID.fromString("0000b003-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor, which a client writes to turn
     * notifications or indications on for a characteristic.
     */
    public static final UUID CLIENT_CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");


    public static final UUID SERVICE_AE00 = UUID.fromString("0000ae00-0000-1000-8000-00805f9b34fb");
    /**
     * UUID.fromString ignores case, so the upper-case hex here gives the same value as lower case.
     */
    public static final UUID CHAR_AE01 = UUID.fromString("0000ae01-0000-1000-8000-00805F9B34FB");

    public static final UUID SERVICE_FF00 = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_FF01 = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    /**
     * These two are full 128-bit values, not short forms on the Bluetooth base UUID used above.
     */
    public static final UUID CHAR_1912 = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1912");
    public static final UUID CHAR_2B12 = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b12");

}
