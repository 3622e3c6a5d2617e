/*
 * Maps each BleKey ordinal to a small case number for switch statements over BleKey: POWER is 1,
 * RECORD_STATUS is 2, HID_COMMAND is 3, and every other key is 0. Each assignment catches
 * NoSuchFieldError, so a missing constant leaves its slot at 0.
 */
package app.ble;

import com.example.blesdk.blering.BleKey;

public abstract class BleKeyOrdinalMap {
    public static final int[] $SwitchMap$com$example$blesdk$blering$BleKey;

    static {
        int[] ordinals = new int[BleKey.values().length];
        try {
            ordinals[BleKey.BLE_KEY_POWER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BleKey.BLE_KEY_RECORD_STATUS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BleKey.BLE_KEY_HID_COMMAND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$example$blesdk$blering$BleKey = ordinals;
    }
}
