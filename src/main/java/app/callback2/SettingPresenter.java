/*
 * Listens for the result of a device unit-setting command and only logs it: errors with their
 * code, success with a fixed message, and the reported value. No state is kept, and detach takes
 * this instance out of the shared BleResultHelper.
 */
package app.callback2;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import app.ble2.BleResultHelper;
import app.mvp.base.BasePresenter;
import player.listener.ResultListener;
import presenter.ReminderView;

public final class SettingPresenter extends BasePresenter implements ResultListener {
    @Override
    public final void onError(int code) {
        l6_2.c("SettingPresenter", "errorCode " + code);
    }

    @Override
    public final void onSuccess() {
        l6_2.c("SettingPresenter", "公英制单位设置成功");
    }

    @Override
    public final void detach() {
        // Removes this instance from the shared BleResultHelper's callbacks, so later BLE results
        // are no longer delivered to it.
        BleResultHelper.getInstance().removeCallback(this);
    }

    @Override
    public final void onResult(Object obj) {
        // The cast expects an Integer result; any other type throws ClassCastException, while null
        // passes the cast and is logged as "null".
        Integer value = (Integer) obj;
        l6_2.c("SettingPresenter", "设备公英制单位：" + value);
    }

    public SettingPresenter(ReminderView reminderView) {
        super(reminderView);
    }
}
