/*
 * Sends sport start and control commands for the detail screen and picks the path from the stored
 * device type on every call. The controller comes from SportDetailJLFactory with kind 3 and is
 * only fetched on the ring path. For other devices, the constructor adds a DeviceHandler wrapping
 * the control callback to BleResultHelper. detach later removes the entry whose callback is that
 * same object. The type is read again on each call, so a type that changes after construction
 * changes which cleanup detach runs.
 */
package app.sport2;

import com.example.test.ui.sport.activity.SportDetailJLActivity;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import app.ble2.BleResultHelper;
import app.ble2.CommandQueue;
import app.sport.SportDetailJLFactory;
import app.ble3.BleGattManager;
import lazy.LazyValue;
import app.device.link.DeviceChannel;
import app.device.link.DeviceHandler;
import app.handler.CallbackHandler;
import app.mvp.base.BasePresenter;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Controls sports on the paired device. Ring devices are driven through the lazily built
 * app.sport3.SportDetailPresenter. Other devices get a BLE callback that is registered at construction
 * and removed on detach.
 */
public final class SportDetailPresenter extends BasePresenter {
    /**
     * Built on the first getValue; only the ring branches of detach and startSport reach it.
     */
    public final LazyValue controllerLazy;
    /**
     * Created for every device type, but added to BleResultHelper only when the device is not a
     * ring.
     */
    public final SportDetailControlCallback callback;

    public SportDetailPresenter(SportDetailJLActivity sportDetailJLActivity) {
        super(sportDetailJLActivity);
        this.controllerLazy = lazy.a_2.a(new SportDetailJLFactory(sportDetailJLActivity, 3));
        SportDetailControlCallback controlCallback = new SportDetailControlCallback();
        controlCallback.activity = sportDetailJLActivity;
        this.callback = controlCallback;
        if (!isRingDevice()) {
            BleResultHelper callbackManager = BleResultHelper.getInstance();
            DeviceHandler deviceHandler = new DeviceHandler();
            // The handler gets its own CallbackHandler before registration, so events can reach
            // the control callback through it.
            deviceHandler.handler = new CallbackHandler(deviceHandler);
            deviceHandler.callback = this.callback;
            callbackManager.addCallback(deviceHandler);
        }
    }

    /**
     * Maps the app sport type to a device code: 2 to 10, 4 to 8, 5 to 7, 7 to 12 and 14 to 13. Any
     * other type is logged as unsupported and nothing is sent. On a connected link it queues
     * command -78 (0xB2) with payload 6, 4, 0, code, controlType. For example, type 7 with control
     * 4 gives 6, 4, 0, 12, 4.
     */
    public static void sendControlCmd(byte controlType, int sportType) {
        int cmdSportType;
        if (sportType == 2) {
            cmdSportType = 10;
        } else if (sportType != 4) {
            if (sportType != 5) {
                if (sportType != 7) {
                    if (sportType != 14) {
                        cmdSportType = -1;
                    } else {
                        cmdSportType = 13;
                    }
                } else {
                    cmdSportType = 12;
                }
            } else {
                cmdSportType = 7;
            }
        } else {
            cmdSportType = 8;
        }
        // Unsupported types return before the connection check, so listeners get no not-connected
        // notice for them.
        if (cmdSportType == -1) {
            l6_2.c("SportDetailPresenter", SqlExecutor.append(sportType, "表端不支持的运动类型 "));
            return;
        }
        if (!BleGattManager.getInstance().connected) {
            // While disconnected, listeners get notifyFlag7 with -78 and nothing is queued.
            BleResultHelper.getInstance().notifyFlag7((byte) -78);
            return;
        }
        CommandQueue commandQueue = CommandQueue.getInstance();
        Object[] objArr = {"CmdHelper", "getControlSportCmdJL " + cmdSportType + " " + ((int) controlType)};
        l6_2.b(l6_2.d, objArr);
        commandQueue.sendCommand((byte) -78, new byte[]{6, 4, 0, (byte) cmdSportType, controlType});
    }

    /**
     * True only when the settings singleton exists and its stored device type is 1; it creates the
     * singleton first if needed.
     */
    public static boolean isRingDevice() {
        if (UserSettingsStore.instance == null) {
            synchronized (UserSettingsStore.class) {
                UserSettingsStore.instance = new UserSettingsStore();
            }
        }
        UserSettingsStore settingsStore = UserSettingsStore.instance;
        return settingsStore != null && settingsStore.getRingDevice() == 1;
    }

    @Override
    public final void detach() {
        // Ring devices never registered the callback, so only the controller is detached.
        if (isRingDevice()) {
            getController().detach();
            return;
        }
        SportDetailControlCallback target = this.callback;
        if (target != null) {
            BleResultHelper callbackManager = BleResultHelper.getInstance();
            // Removes the first DeviceChannel whose callback is this exact object, compared by
            // identity, and skips null entries. If none matches, nothing is removed.
            if (callbackManager.hasCallback(target)) {
                LinkedList linkedList = callbackManager.callbacks;
                Iterator iterator = linkedList.iterator();
                DeviceChannel channel;
                do {
                    if (!iterator.hasNext()) {
                        channel = null;
                        break;
                    }
                    channel = (DeviceChannel) iterator.next();
                } while (channel == null || channel.getCallback() != target);
                if (channel == null) {
                    return;
                }
                linkedList.remove(channel);
            }
        }
    }

    /**
     * Sends control type 4 with the sport type. Ring devices go through the app.sport3 presenter's
     * static sendSportType, and others go through sendControlCmd.
     */
    public final void startSport(int sportType) {
        if (isRingDevice()) {
            // getClass forces the lazy controller to be built and checked for null, even though
            // the send below is static.
            getController().getClass();
            app.sport3.SportDetailPresenter.sendSportType((byte) 4, sportType);
            return;
        }
        if (UserSettingsStore.instance == null) {
            synchronized (UserSettingsStore.class) {
                UserSettingsStore.instance = new UserSettingsStore();
            }
        }
        UserSettingsStore settingsStore = UserSettingsStore.instance;
        Integer ringDevice;
        if (settingsStore != null) {
            ringDevice = Integer.valueOf(settingsStore.getRingDevice());
        } else {
            ringDevice = null;
        }
        // Second read of the device type; a value of 1 here returns without sending.
        if (ringDevice != null && ringDevice.intValue() == 1) {
            return;
        }
        sendControlCmd((byte) 4, sportType);
    }

    /**
     * The first call runs SportDetailJLFactory; later calls return the same cached controller.
     */
    public final app.sport3.SportDetailPresenter getController() {
        return (app.sport3.SportDetailPresenter) this.controllerLazy.getValue();
    }
}
