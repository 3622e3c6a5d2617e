/*
 * Stores a non-null SupportMenuBean reply both in UserSettingsStore and in
 * AppUtils.getAppConfig().supportMenu, then sends a DeviceSupportEvent carrying it to d_2.b().e.
 * Unlike the callbacks that drop their channel, none of its methods touch BleResultHelper.
 */
package app.sync;

import com.example.blesdk.bean.function.SupportMenuBean;
import com.example.test.ui.model.EventBusBeans;
import com.example.test.utils.AppUtils;
import com.example.test.utils.SupportMenuChecker;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import pl.d_2;
import tokens.SupportMenuListener;

public final class SupportMenuCallback implements SupportMenuListener {
    public final SyncService service;

    public SupportMenuCallback(SyncService service) {
        this.service = service;
    }

    @Override
    public void onFail(int optcode) {
        // The value logged as the reason is the onFail argument, here named optcode.
        l6_2.c("SyncService", "获取功能表失败，原因:" + optcode);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onResult(Object obj) {
        // A non-SupportMenuBean result throws ClassCastException; null is still logged as success
        // but changes nothing.
        SupportMenuBean supportMenuBean = (SupportMenuBean) obj;
        l6_2.c("SyncService", "获取功能表成功");
        if (supportMenuBean != null) {
            l6_2.c("SyncService", String.valueOf(supportMenuBean));
            //存储用户设备支持的功能表
            if (UserSettingsStore.instance == null) {
                synchronized (UserSettingsStore.class) {
                    UserSettingsStore.instance = new UserSettingsStore();
                }
            }
            UserSettingsStore userSettingsStore = UserSettingsStore.instance;
            if (userSettingsStore != null) {
                userSettingsStore.saveDeviceSupport(supportMenuBean);
            }

            // MuslimCountSwitchCallback later sends this same field in its own DeviceSupportEvent.
            SupportMenuChecker supportMenuChecker = AppUtils.getAppConfig();
            supportMenuChecker.supportMenu = supportMenuBean;

            EventBusBeans.DeviceSupportEvent deviceSupportEvent = new EventBusBeans.DeviceSupportEvent(supportMenuBean);
            d_2.b().e(deviceSupportEvent);
        }
    }
}
