package app.device.presenter;

import app.device.link.DeviceResultListener;
import app.ble2.BleResultHelper;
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
public final class VideoHidPresenter extends ErrorPresenter implements DeviceResultListener {
    public VideoHidBean bean;
    public final LazyValue presenterLazy;

    public VideoHidPresenter(VideoHidActivity view) {
        super(view);
        this.presenterLazy = kotlin.a_2.a(new PresenterFactory(view, 8));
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
    public final void onResult(Object obj) {
        VideoHidBean videoHidBean = (VideoHidBean) obj;
        // A null result leaves the view unchanged.
        if (videoHidBean != null) {
            ((VideoHidActivity) ((VideoHidView) this.baseView)).setVideoHidData(videoHidBean);
        }
    }
}
