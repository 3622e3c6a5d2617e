package app.presenter2;

import app.ble.BleResultCallback;
import app.ui.contract.FirmwareVersionView;
import com.example.blesdk.bean.function.FirmVersionBean;
import com.example.database.table.Devices;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

/**
 * Firmware version answer (command 0) for the device screen: saves the version on the bound device
 * record, then shows it in the fragment. Inferred from FirmwareCallback, its ring counterpart.
 */
public final class FirmwareVersionCallback implements BleResultCallback {
    public final DevicePresenter presenter;

    public FirmwareVersionCallback(DevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object obj) {
        FirmVersionBean bean = (FirmVersionBean) obj;
        // A null bean is ignored: nothing is saved or shown.
        if (bean != null) {
            UserSettingsStore userSettingsStore = UserSettingsStore.instance;
            Devices boundDevice = userSettingsStore != null ? userSettingsStore.getBoundDevice() : null;
            if (boundDevice != null) {
                l6_2.c("DevicePresenter", SqlExecutor.joinText("\u56fa\u4ef6\u7248\u672c\u4fe1\u606f\uff1a", bean.getDeviceNo()));
                boundDevice.setDeviceVer(bean.getDeviceNo());
                userSettingsStore.saveBoundDevice(boundDevice);
            }
            ((FirmwareVersionView) presenter.baseView).onAttachFirmware(bean);
        }
    }

    @Override
    public final void onError(int errorCode) {
        l6_2.c("DevicePresenter", SqlExecutor.joinNumber(errorCode, "firmwareCallback errorCode "));
    }
}
