/*
 * Wear state callback that logs error codes formatted through SqlExecutor.format. Success does
 * nothing, and onResult only casts the result to FactoryInBean, so a result of another type throws
 * ClassCastException.
 */
package app.presenter2;

import com.example.blesdk.bean.function.FactoryInBean;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import app.ble.BleResultCallback;

/**
 * 戴手状态回调
 */
public final class WearHandCallback implements BleResultCallback {

    @Override
    public final void onError(int errorCode) {
        l6_2.c("DevicePresenter", SqlExecutor.format(errorCode, "WearHandCallback errorCode "));
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onResult(Object result) {
        FactoryInBean data = (FactoryInBean) result;
    }
}
