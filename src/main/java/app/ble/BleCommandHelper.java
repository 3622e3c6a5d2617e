/*
 * Holds the static state that ring commands share: a Handler on the main looper, the one current
 * PendingSession, and the real-time key codes. sendHealthControl logs a data-control frame and
 * then sends it with SET_ACK. cancelCurrentSession closes the current session, removes its pending
 * timeout from the main handler, unregisters its state listener from BleResultHelper, and clears
 * the slot.
 */
package app.ble;

import app.ble2.BleResultHelper;

import android.os.Handler;
import android.os.Looper;

import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.BleKeyFlag;
import com.example.blesdk.blering.SendDataType;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

public abstract class BleCommandHelper {
    public static final Handler mainHandler;
    /**
     * Only one session is tracked at a time. cancelCurrentSession sets this to null whether or not
     * a session was present.
     */
    public static PendingSession currentSession;
    public static final int[] realTimeKeys = new int[]{BleKey.BLE_KEY_APP_REAL_TIME_HR_DATA.getCode(), BleKey.BLE_KEY_APP_REAL_TIME_ACTIVITY_DATA.getCode(), BleKey.BLE_KEY_APP_REAL_TIME_BLOOD_OXYGEN_DATA.getCode(), BleKey.BLE_KEY_APP_REAL_TIME_STRESS_DATA.getCode(), BleKey.BLE_KEY_APP_REAL_TIME_HRV_DATA.getCode(), BleKey.BLE_KEY_APP_REAL_BLOOD_SUGAR_DATA.getCode(), BleKey.BLE_KEY_APP_REAL_TIME_MUSLIM_COUNT.getCode(), BleKey.BLE_KEY_APP_REAL_TIME_BP_DATA.getCode(), BleKey.BLE_KEY_APP_REAL_TIME_TEMPERATURE_DATA.getCode()};

    public static void sendHealthControl(int sessionId, int mode) {
        RingBleDataManager ringBleDataManager = RingBleDataManager.INSTANCE;
        BleKey bleKey = BleKey.BLE_KEY_APP_DATA_CONTROL;
        BleKeyFlag bleKeyFlag = BleKeyFlag.UPDATE;
        // The frame is three bytes: the low byte of sessionId, the constant 5, then mode. For
        // example, sessionId 0x1234 with mode 1 gives 0x34, 5, 1. The log line prints the same
        // truncated values.
        Object[] objArr = {"CmdHelper", "getControlHealthDataCmdJL " + (byte) (sessionId & 255) + ' ' + (byte) mode};
        l6_2.b(l6_2.d, objArr);
        ringBleDataManager.send(bleKey, bleKeyFlag, new byte[]{(byte) (sessionId & 255), 5, (byte) mode}, SendDataType.SET_ACK);
    }

    public static void cancelCurrentSession() {
        PendingSession session = currentSession;
        if (session != null) {
            // The session is marked closed first, so SessionCallback drops any start or result
            // that arrives for it afterwards.
            session.closed = true;
            SyncTimeoutTask timeout = session.pendingTimeout;
            if (timeout != null) {
                mainHandler.removeCallbacks(timeout);
            }
            session.pendingTimeout = null;
            BleResultHelper.getInstance().removeCallback(session.stateListener);
        }
        currentSession = null;
    }

    static {
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
