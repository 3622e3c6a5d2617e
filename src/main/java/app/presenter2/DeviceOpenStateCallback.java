/*
 * Receives a FactoryInBean from the device and mirrors its open state in two places: the shared
 * UserSettingsStore and the DeviceOptionsFragment behind the presenter's view. A null bean changes
 * nothing. Errors pass their code to l6_2.c, and onSuccess does nothing.
 */
package app.presenter2;

import com.example.blesdk.bean.function.FactoryInBean;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import app.ble.BleResultCallback;
import app.ring.ui.DeviceOptionsFragment;

// 设备翻腕开关状态回调
public final class DeviceOpenStateCallback implements BleResultCallback {

    public final TRingDevicePresenter presenter;

    public DeviceOpenStateCallback(TRingDevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object obj) {
        FactoryInBean factoryInBean = (FactoryInBean) obj;
        if (factoryInBean != null) {
            if (UserSettingsStore.instance == null) {
                synchronized (UserSettingsStore.class) {
                    UserSettingsStore.instance = new UserSettingsStore();
                }
            }
            UserSettingsStore store = UserSettingsStore.instance;
            // 保存翻腕状态到本地
            if (store != null) {
                // Any isOpen() value above zero maps to 1, else 0, so a value of 2 is stored and
                // shown as 1. The store and the view get the same value.
                store.setWearDirection(factoryInBean.isOpen() > 0 ? 1 : 0);
            }
            // 通知界面更新
            ((DeviceOptionsFragment) presenter.view).updateWearDirectionOption(factoryInBean.isOpen() > 0 ? 1 : 0);
        }
    }

    @Override
    public void onError(int errorCode) {
        l6_2.c("DevicePresenter", "WearHandCallback errorCode " + errorCode);
    }

    @Override
    public void onSuccess() {
        // 无需处理
    }
}
