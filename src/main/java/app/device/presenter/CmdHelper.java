/*
 * Sends a take-photo command carrying one switch byte over whichever link applies. A ring device
 * (setting 1) gets BLE_KEY_CAMERA with UPDATE and SET_ACK through RingBleDataManager. Otherwise a
 * JL device gets command -7 through CommandQueue, and any other device gets command 64 through
 * CommandHandler. On those two paths, when the GATT link is down, the command byte goes to
 * notifyFlag7 instead of being sent.
 */
package app.device.presenter;

import app.ble.RingBleDataManager;
import app.ble2.BleResultHelper;
import app.ble2.CommandHandler;
import app.ble2.CommandQueue;
import app.ble3.BleGattManager;
import app.config.AppConfig;
import app.config.ByteUtils;
import app.mvp.base.BasePresenter;
import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.BleKeyFlag;
import com.example.blesdk.blering.SendDataType;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import presenter.ReminderView;

public final class CmdHelper extends BasePresenter {
    /**
     * Only the low 8 bits of switchType are sent, e.g. 257 & 255 gives 1.
     */
    public static void sendTakePhotoCommand(final int switchType) {
        // Creates the UserSettingsStore singleton on first use so getRingDevice has an instance to
        // read.
        if (UserSettingsStore.instance == null) {
            synchronized (UserSettingsStore.class) {
                UserSettingsStore.instance = new UserSettingsStore();
            }
        }
        UserSettingsStore userSettingsStore = UserSettingsStore.instance;
        // The ring check comes first, so a ring device never reaches the isJlDevice or connection
        // checks and is sent without a GATT connection test.
        if (userSettingsStore != null && userSettingsStore.getRingDevice() == 1) {
            RingBleDataManager manager = RingBleDataManager.INSTANCE;
            l6_2.b(l6_2.d, new Object[]{"CmdHelper", SqlExecutor.appendInt(switchType, "getTakePhotoCmdJL ")});
            char[] hexChars = ByteUtils.CHARS;
            manager.send(BleKey.BLE_KEY_CAMERA, BleKeyFlag.UPDATE, (new byte[]{(byte) (switchType & 255)}), SendDataType.SET_ACK);
        } else if (AppConfig.isJlDevice) {
            if (BleGattManager.getInstance().connected) {
                CommandQueue commandQueue = CommandQueue.getInstance();
                l6_2.b(l6_2.d, new Object[]{"CmdHelper", SqlExecutor.appendInt(switchType, "getTakePhotoCmdJL ")});
                char[] hexChars = ByteUtils.CHARS;
                // The JL body is the bytes 6, 1 and 0 followed by the switch byte.
                commandQueue.sendCommand((byte) -7, (new byte[]{6, 1, 0, (byte) (switchType & 255)}));
            } else {
                // Reports the -7 command to notifyFlag7 instead of sending it.
                BleResultHelper.getInstance().notifyFlag7((byte) -7);
            }
        } else if (BleGattManager.getInstance().connected) {
            CommandHandler commandHandler = CommandHandler.getInstance();
            l6_2.b(l6_2.d, new Object[]{"CmdHelper", SqlExecutor.appendInt(switchType, "getTakePhotoCmd switchType ")});
            char[] hexChars = ByteUtils.CHARS;
            // The default body is the single switch byte under command 64.
            commandHandler.sendCommand((byte) 64, (new byte[]{(byte) (switchType & 255)}));
        } else {
            BleResultHelper.getInstance().notifyFlag7((byte) 64);
        }

    }

    /**
     * Holds no registrations, so there is nothing to release.
     */
    @Override
    public final void detach() {
    }

    public CmdHelper(ReminderView view) {
        super(view);
    }
}
