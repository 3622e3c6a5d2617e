package app.device.presenter;

import app.device.link.DeviceResultListener;
import app.ble.CommandHandler;
import app.ble.RingBleDataManager;
import app.ble2.BleResultHelper;
import app.ble2.CommandQueue;
import app.ble3.BleGattManager;
import app.device.link.DeviceHandler;
import app.tokens.Command13Callback;
import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.BleKeyFlag;
import com.example.blesdk.blering.SendDataType;
import reminder.ChartDataFunction;
import reminder.VideoHidCallback;
import app.device.link.DeviceChannel;
import view.VideoHidView;
import app.mvp.base.BasePresenter;
import lazy.LazyValue;
import com.example.blesdk.bean.function.VideoHidBean;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.device.activity.VideoHidActivity;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Presenter for the video HID screen. When a ring device is connected, detaching goes to a lazily
 * built presenter instead.
 */
public final class VideoHidPresenter extends ErrorPresenter implements DeviceResultListener, Command13Callback {
    public VideoHidBean bean;
    public final LazyValue presenterLazy;

    public VideoHidPresenter(VideoHidActivity view) {
        super(view);
        this.presenterLazy = lazy.a_2.a(new PresenterFactory(view, 8));
    }

    /**
     * Creates the settings singleton on first use. Returns true only when getRingDevice() reports
     * 1.
     */
    public static boolean isConnected() {
        if (UserSettingsStore.instance == null) {
            synchronized (UserSettingsStore.class) {
                UserSettingsStore.instance = new UserSettingsStore();
            }
        }
        UserSettingsStore settings = UserSettingsStore.instance;
        return settings != null && settings.getRingDevice() == 1;
    }

    /** True for a ring device, whose video HID mode goes over the ring protocol (BLE_KEY_RING_HID). */
    public boolean isOldCmd() {
        return isConnected();
    }

    /**
     * Ring path: shows the stored mode, then reads BLE_KEY_RING_HID; the ring presenter, registered
     * first, gets the answer.
     */
    public void getVideoHidRingCmd() {
        reminder.VideoHidPresenter ring = (reminder.VideoHidPresenter) this.presenterLazy.getValue();
        BasePresenter.subscribeData("", new ChartDataFunction(14), new VideoHidCallback(ring, 1));
        BleResultHelper.getInstance().addCallback(new CommandHandler(ring));
        RingBleDataManager.INSTANCE.send(BleKey.BLE_KEY_RING_HID, BleKeyFlag.READ, new byte[0], SendDataType.GET_ACK);
    }

    /**
     * Reads the mode from the device (keys 0x13/0x14, which the 0x13 write also answers); this
     * presenter is registered before the command goes out. Disconnected, the code goes to notifyFlag7.
     */
    public void getVideoHidOldCMD() {
        BleResultHelper.getInstance().addCallback(new DeviceHandler(this));
        if (!BleGattManager.getInstance().isConnected()) {
            BleResultHelper.getInstance().notifyFlag7((byte) 20);
            return;
        }
        l6_2.b(l6_2.d, "CmdHelper", "getVideoHidRCmdJL");
        // Inferred: read id 20 is the other key of the write's pair {19, 20}; body in the {2, n, 16} read form of the write's {2, 100, 0, ...}.
        CommandQueue.getInstance().sendCommand((byte) 20, new byte[]{2, 100, 16});
    }

    /** Shows the mode stored for this device (setting_video_hid) until the device answers. */
    public void getVideoHidVersionOldCmd() {
        // Inferred: no second command is known; this loads the stored copy, as sibling screens do.
        BasePresenter.subscribeData("", SettingOperation.GetVideoOpt.INSTANCE, new VideoHidHandler(this, 1));
    }

    /**
     * Writes the mode and the default-open flag, as the screen's save does: over BLE_KEY_RING_HID to
     * a ring, else as command 19; the answer stores the bean.
     */
    public void setVideoHidType(VideoHidBean item) {
        byte defaultOpen = (byte) (item.isDefaultOpen() ? 1 : 0);
        if (isConnected()) {
            reminder.VideoHidPresenter ring = (reminder.VideoHidPresenter) this.presenterLazy.getValue();
            ring.videoHid = item;
            ((XXBaseActivity) this.baseView).showLoading();
            l6_2.b(l6_2.d, "CmdHelper", "getVideoHidWCmdJL " + item.getHidOpen());
            RingBleDataManager.INSTANCE.send(BleKey.BLE_KEY_RING_HID, BleKeyFlag.UPDATE,
                    new byte[]{(byte) item.getHidOpen(), defaultOpen}, SendDataType.SET_ACK);
            return;
        }
        this.bean = item;
        ((XXBaseActivity) this.baseView).showLoading();
        if (!BleGattManager.getInstance().isConnected()) {
            BleResultHelper.getInstance().notifyFlag7((byte) 19);
            return;
        }
        l6_2.b(l6_2.d, "CmdHelper", "getVideoHidWCmdJL " + item.isOpen());
        CommandQueue.getInstance().sendCommand((byte) 19, new byte[]{2, 100, 0, (byte) item.getHidOpen(), defaultOpen});
    }

    @Override
    public final void onCode(int errorCode) {
        ((XXBaseActivity) ((VideoHidView) this.baseView)).dismissLoading();
        l6_2.c("ScreenLightPresenter", "errorCode = " + errorCode);
        super.showError(errorCode);
    }

    @Override
    public final void onDone() {
        // Without a bean there is nothing to subscribe to, so onDone does nothing.
        VideoHidBean videoHidBean = this.bean;
        if (videoHidBean != null) {
            SettingOperation errorHandler = SettingOperation.SetVideoOpt.INSTANCE;
            VideoHidHandler resultHandler = new VideoHidHandler(this, 0);
            BasePresenter.subscribeData(videoHidBean, errorHandler, resultHandler);
        }
    }

    @Override
    public final void detach() {
        // With a ring device connected, detaching is handed to the lazy presenter and the helper's
        // list is left alone.
        if (isConnected()) {
            ((reminder.VideoHidPresenter) this.presenterLazy.getValue()).detach();
            return;
        }
        BleResultHelper helper = BleResultHelper.getInstance();
        if (helper.isRegistered(this)) {
            // Find the channel owned by this presenter and drop it from the helper
            LinkedList list = helper.callbacks;
            Iterator iterator = list.iterator();
            DeviceChannel existingCallback;
            // Skips null entries and stops at the first channel owned by this presenter. Only that
            // one is removed. existingCallback is null when no entry matches.
            do {
                if (!iterator.hasNext()) {
                    existingCallback = null;
                    break;
                }
                existingCallback = (DeviceChannel) iterator.next();
            } while (existingCallback == null || existingCallback.getCallback() != this);
            if (existingCallback == null) {
                return;
            }
            list.remove(existingCallback);
            return;
        }
    }

    @Override
    public final void onResult(Object result) {
        VideoHidBean videoHidBean = (VideoHidBean) result;
        // A null result leaves the view unchanged.
        if (videoHidBean != null) {
            ((VideoHidActivity) ((VideoHidView) this.baseView)).setVideoHidData(videoHidBean);
        }
    }
}
