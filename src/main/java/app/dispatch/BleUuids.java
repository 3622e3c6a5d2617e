package app.dispatch;

import java.util.UUID;

/**
 * Fixed GATT service and characteristic identifiers for the VelmeRix BLE transport.
 */
public final class BleUuids {
    public static final UUID SERVICE_UUID = UUID.fromString("8D53DC1D-1DB7-4CD3-868B-8A527460AA84");
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("DA2E7828-FBCE-4E01-AE9E-261174997C48");
}
