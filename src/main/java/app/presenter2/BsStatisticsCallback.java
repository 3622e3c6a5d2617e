/*
 * Handles the outcome of a BLE request for a HealthStatisticsPresenter and shows it on the
 * presenter's StressChartView. On success it reads the presenter's current drink reminder and, if
 * there is one, hands it to BasePresenter.subscribeData with a ChartDataFunction and a
 * PressureSyncCallback on the same presenter. Both a result and an error hide the progress
 * indicator before anything else, and an error also passes a tag and the prefixed code to l6_2.c.
 */
package app.presenter2;

import app.ble.BleResultCallback;
import com.example.blesdk.bean.function.DrinkReminderBean;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import app.ui.contract.StressChartView;
import app.mvp.base.BasePresenter;
import reminder.ChartDataFunction;

public final class BsStatisticsCallback implements BleResultCallback {
    public final HealthStatisticsPresenter presenter;

    public BsStatisticsCallback(HealthStatisticsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess() {
        HealthStatisticsPresenter presenter = this.presenter;
        DrinkReminderBean bean = presenter.getDrinkReminder();
        // A null reminder means nothing is subscribed and no later callback runs from here.
        if (bean != null) {
            BasePresenter.subscribeData(bean, new ChartDataFunction(27), new PressureSyncCallback(presenter, 6));
        }
    }

    @Override
    public final void onResult(Object obj) {
        DrinkReminderBean bean = (DrinkReminderBean) obj;
        HealthStatisticsPresenter presenter = this.presenter;
        ((StressChartView) presenter.baseView).hideProgress();
        // The progress indicator is already hidden at this point, so a null reply ends the loading
        // state without showing a reminder.
        if (bean != null) {
            ((StressChartView) presenter.baseView).showDrinkReminder(bean);
        }
    }

    @Override
    public final void onError(int errorCode) {
        l6_2.c("BSStatisticsPresenter", SqlExecutor.joinNumber(errorCode, "errorCode = "));
        ((StressChartView) this.presenter.baseView).hideProgress();
    }
}
