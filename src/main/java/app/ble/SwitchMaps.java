/*
 * Maps each enum constant's ordinal to a case number: 1 to 7 for the seven send types and 1 to 2
 * for the two keys. A switch can then branch on the table entry. Unlisted constants keep 0, which
 * matches no case. Each store sits in its own NoSuchFieldError catch, so a constant missing at
 * runtime leaves its slot at 0 and does not fail class initialization.
 */
package app.ble;

import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.SendDataType;

/* Ordinal lookup tables for switches over SendDataType and BleKey. */
public abstract class SwitchMaps {
    public static final int[] $SwitchMap$com$example$blesdk$blering$SendDataType;
    public static final int[] $SwitchMap$com$example$blesdk$blering$BleKey;

    static {
        // Sized from the runtime enum, so every ordinal present is a valid index.
        int[] iArr = new int[SendDataType.values().length];
        try {
            iArr[SendDataType.OTHER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SendDataType.ADD_NOTIFY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SendDataType.SET_ACK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SendDataType.GET_ACK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SendDataType.GET_DEL_GET_DEL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SendDataType.GET_GET_DEL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SendDataType.GET_GET.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$example$blesdk$blering$SendDataType = iArr;
        // Built the same way as the send type table, sized by the current BleKey values.
        int[] iArr2 = new int[BleKey.values().length];
        try {
            iArr2[BleKey.BLE_KEY_RECORD_FILE_LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[BleKey.BLE_KEY_RECORD_TRANSFER_FILE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$example$blesdk$blering$BleKey = iArr2;
    }
}
