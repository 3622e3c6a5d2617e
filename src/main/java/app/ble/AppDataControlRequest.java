/*
 * Builds the key list this handler listens on. The app data control key comes first, followed by
 * every real-time key from BleCommandHelper in the same order.
 */
package app.ble;

import com.example.blesdk.blering.BleKey;

public final class AppDataControlRequest extends CommandHandler {
    @Override
    public final int[] getBleKeys() {
        int[] iArr = BleCommandHelper.realTimeKeys;
        int[] iArr2 = new int[iArr.length + 1];
        iArr2[0] = BleKey.BLE_KEY_APP_DATA_CONTROL.getCode();
        System.arraycopy(iArr, 0, iArr2, 1, iArr.length);
        return iArr2;
    }

    public AppDataControlRequest(BleResultCallback bleResultCallback) {
        super(bleResultCallback);
    }
}
