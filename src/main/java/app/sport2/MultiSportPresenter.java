/*
 * Presenter that asks the device to enter multi-sport mode for a given sport type. The path
 * depends on the stored device type. Ring devices (type 1) get key BLE_KEY_ENTER_OR_EXIT_WORKOUT
 * with flag UPDATE, a one-byte payload and SET_ACK through RingBleDataManager. Other devices send
 * command 57 through CommandQueue, but only while the GATT link is connected. detach does nothing.
 */
package app.sport2;

import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.BleKeyFlag;
import com.example.blesdk.blering.SendDataType;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import app.ble.RingBleDataManager;
import app.config.ByteUtils;
import app.ble2.BleResultHelper;
import app.ble2.CommandQueue;
import app.ble3.BleGattManager;
import app.mvp.base.BasePresenter;
import presenter.ReminderView;

public final class MultiSportPresenter extends BasePresenter {
    public MultiSportPresenter(ReminderView baseView) {
        super(baseView);
    }

    @Override
    public final void detach() {
    }

    public final void enterMultiSport(int sportType) {
        // Makes sure the settings singleton exists before the device type is read.
        if (UserSettingsStore.instance == null) {
            synchronized (UserSettingsStore.class) {
                UserSettingsStore.instance = new UserSettingsStore();
            }
        }
        UserSettingsStore settingsStore = UserSettingsStore.instance;
        if (settingsStore != null && settingsStore.getRingDevice() == 1) {
            RingBleDataManager ringBleDataManager = RingBleDataManager.INSTANCE;
            BleKey bleKey = BleKey.BLE_KEY_ENTER_OR_EXIT_WORKOUT;
            BleKeyFlag bleKeyFlag = BleKeyFlag.UPDATE;
            Object[] objArr = {"CmdHelper", SqlExecutor.append(sportType, "进入多运动 ")};
            l6_2.b(l6_2.d, objArr);
            char[] digits = ByteUtils.CHARS;
            // Only the low byte of sportType is sent: 300 & 0xff gives 44.
            ringBleDataManager.send(bleKey, bleKeyFlag, new byte[]{(byte) (sportType & 0xff)}, SendDataType.SET_ACK);
            return;
        }
        if (!BleGattManager.getInstance().connected) {
            // While disconnected, listeners get notifyFlag7 with command 57, and nothing is
            // queued.
            BleResultHelper.getInstance().notifyFlag7((byte) 57);
            return;
        }
        CommandQueue commandQueue = CommandQueue.getInstance();
        Object[] objArr = {"CmdHelper", SqlExecutor.append(sportType, "进入多运动 ")};
        l6_2.b(l6_2.d, objArr);
        char[] digits = ByteUtils.CHARS;
        // Payload layout is 2, 116, 0, then the low byte of the sport type, for example 2, 116, 0,
        // 5 for type 5.
        commandQueue.sendCommand((byte) 57, new byte[]{2, 116, 0, (byte) (sportType & 0xff)});
    }
}
