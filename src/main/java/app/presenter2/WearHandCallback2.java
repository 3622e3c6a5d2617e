/*
 * Receives a stress reading for a HealthStatisticsPresenter and shows it on the presenter's
 * StressChartView. Start and result write debug lines to the Android log, the result including the
 * raw value; an error passes a prefixed code to l6_2.c. No method here hides a progress indicator.
 */
package app.presenter2;

import android.util.Log;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import app.ui.contract.StressChartView;
import app.ring.listener.ResultListener;

public final class WearHandCallback2 implements ResultListener {
    public final HealthStatisticsPresenter presenter;

    public WearHandCallback2(HealthStatisticsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStart() {
        Log.d("BSStatisticsPresenter", "start test");
    }

    @Override
    public final void onResult(Object obj) {
        Integer num = (Integer) obj;
        Log.d("BSStatisticsPresenter", "start onResult data = " + num);
        // A null reading is logged as null but not shown.
        if (num != null) {
            ((StressChartView) this.presenter.baseView).showStressValue(num);
        }
    }

    @Override
    public final void onError(int errorCode) {
        l6_2.c("BSStatisticsPresenter", SqlExecutor.joinNumber(errorCode, "WearHandCallback errorCode "));
    }
}
