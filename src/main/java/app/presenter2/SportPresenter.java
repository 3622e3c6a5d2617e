/*
 * Starts multi-sport mode on the connected device and holds a lazily supplied request object built
 * from the view. isDeviceReady, which is true only when the stored getRingDevice() value is 1,
 * picks the path. When it is true, a BleKey update goes through RingBleDataManager as SET_ACK.
 * Otherwise a raw command goes through CommandQueue, or BleResultHelper is notified when the GATT
 * link is down.
 */
package app.presenter2;

import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.BleKeyFlag;
import com.example.blesdk.blering.SendDataType;
import com.example.test.ui.testui.TRingSportTypeNewActivity;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import app.ble.RingBleDataManager;
import app.ble2.BleResultHelper;
import app.ble2.CommandQueue;
import app.ble3.BleGattManager;
import app.config.ByteUtils;
import devicepresenter.RequestFactory;
import app.health.measure.ReminderNoopRequest;
import app.mvp.base.BasePresenter;

/**
 * 运动功能表示层
 */
public final class SportPresenter extends BasePresenter {

    /**
     * Built from RequestFactory(view, 11) in the constructor; detach and enterMultiSport read it
     * only when isDeviceReady is true.
     */
    public final lazy.LazyValue sportController;

    public SportPresenter(TRingSportTypeNewActivity view) {
        super(view);
        sportController = lazy.a_2.a(new RequestFactory(view, 11));
    }

    @Override
    public final void detach() {
        // Without a ready device, detach does nothing at all.
        if (isDeviceReady()) {
            ((ReminderNoopRequest) sportController.getValue()).getClass();
        }
    }


    /**
     * Creates the settings store if needed; returns false when the store is null or
     * getRingDevice() is anything other than 1.
     */
    public static boolean isDeviceReady() {
        if (UserSettingsStore.instance == null) {
            synchronized (UserSettingsStore.class) {
                UserSettingsStore.instance = new UserSettingsStore();
            }
        }
        UserSettingsStore settings = UserSettingsStore.instance;

        return settings != null && settings.getRingDevice() == 1;
    }

    public final void enterMultiSport(int sportType) {

        boolean isDeviceReady = isDeviceReady();
        if (!isDeviceReady) {
            // Not ready and not connected: nothing is sent and the method returns right after the
            // notification.
            boolean connected = BleGattManager.getInstance().connected;
            if (!connected) {
                // 0x39 is 57, the same code sendCommand uses below on the connected path.
                BleResultHelper.getInstance().notifyFlag7((byte) 0x39);
                return;
            }
            CommandQueue commandQueue = CommandQueue.getInstance();

            Object[] objectArrayOf = {"CmdHelper", "\u8fdb\u5165\u591a\u8fd0\u52a8 1"};
            l6_2.b(l6_2.d, objectArrayOf);
            char[] chars = ByteUtils.CHARS;

            // A four-byte payload for command 57; its last byte 1 matches the single byte sent on
            // the other path.
            byte[] bytesOf = new byte[]{2, 116, 0, (byte) 1};

            commandQueue.sendCommand((byte) 57, bytesOf);
        } else {
            ((ReminderNoopRequest) sportController.getValue()).getClass();

            RingBleDataManager manager = RingBleDataManager.INSTANCE;
            BleKey key = BleKey.BLE_KEY_ENTER_OR_EXIT_WORKOUT;
            BleKeyFlag flag = BleKeyFlag.UPDATE;

            Object[] objectArrayOf = {"CmdHelper", "\u8fdb\u5165\u591a\u8fd0\u52a8 1"};
            l6_2.b(l6_2.d, objectArrayOf);
            char[] chars = ByteUtils.CHARS;

            // A single-byte payload of 1 for the enter-or-exit workout key.
            byte[] data = new byte[]{(byte) 1};


            // 发送数据（SET_ACK 方式）
            manager.send(key, flag, data, SendDataType.SET_ACK);

        }
    }

}
