/*
 * Switch status callback that logs error codes formatted through SqlExecutor.format. Success does
 * nothing, and onResult only casts the result to SwitchStatusBean, so a result of another type
 * throws ClassCastException.
 */
package app.presenter2;

import com.example.blesdk.bean.function.SwitchStatusBean;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import app.ble.BleResultCallback;

/**
 * 开关状态回调
 */
public final class SwitchStatusCallback implements BleResultCallback {

    @Override
    public final void onError(int errorCode) {
        l6_2.c("DevicePresenter", SqlExecutor.format(errorCode, "switchStatusCallback errorCode "));
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onResult(Object result) {
        SwitchStatusBean data = (SwitchStatusBean) result;
    }
}
