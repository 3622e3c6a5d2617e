/*
 * Reacts to temperature measurement results for TempStatisticsPresenter, which builds it as kind 1
 * of PresenterProvider. Each result is logged. A value of 10 or more resets the activity's
 * measuring state and starts a temperature sync through the activity's own presenter.
 */
package app.presenter2;

import android.util.Log;

import app.ble.BleResultCallback;
import com.example.test.ui.testui.TRingTempStatisticsActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

// 体温数据回调
public final class TempStatisticsCallback implements BleResultCallback {
    public final TempStatisticsPresenter presenter;
    
    public TempStatisticsCallback(TempStatisticsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object obj) {
        Integer data = (Integer) obj;
        Log.d("TempStatisticsPresenter", "start onResult data = " + data);
        if (data != null) {
            TRingTempStatisticsActivity view = (TRingTempStatisticsActivity) presenter.view;
            // The null check above keeps this unboxing from throwing. A value of 9 does nothing
            // further, while 10 triggers the reset and then the sync.
            if (data >= 10) {
                view.resetMeasureState();
                ((TempStatisticsPresenter) view.getPresenter()).startTempSync();
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        l6_2.c("TempStatisticsPresenter", "HealthDataControlCallback errorCode " + errorCode);
    }

    @Override
    public void onSuccess() {
        Log.d("TempStatisticsPresenter", "start test");
    }
}
