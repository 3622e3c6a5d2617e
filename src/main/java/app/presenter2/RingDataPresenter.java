/*
 * Each refresh takes a date and a user id and calls BasePresenter.subscribeData with that date, a
 * loader and a HomeDataCallback on this presenter. The loaders are HomeDataLoader for activity and
 * stress, VitalsModelLoader built on this presenter for blood oxygen, HRV and sugar, and
 * HomeStepsMapper for temperature; the callback number differs for every method: 11, 8, 2, 12, 6
 * and 0 in order. Only blood oxygen, HRV and sugar log their date first. calculateRingScore uses
 * only the view's context.
 */
package app.presenter2;

import kotlin.jvm.functions.Function1;
import com.example.test.presenter.main.HomeStepsMapper;
import com.google.android.gms.internal.mlkit_vision_common.k6_2;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import app.ui.contract.HomeDataView;
import app.mvp.base.BasePresenter;
import presenter.ReminderView;

/**
 * Reloads ring home-screen cards. Each refresh subscribes a loader and a result callback under the
 * given date.
 */
public final class RingDataPresenter extends BasePresenter {

    public RingDataPresenter(ReminderView view) {
        super(view);
    }

    @Override
    public final void detach() {
    }

    public final void refreshActivity(String date, String userId) {
        BasePresenter.subscribeData(date, new HomeDataLoader(userId, date, 5), new HomeDataCallback(this, 11));
    }

    public final void refreshBloodOxygen(String date, String userId) {
        l6_2.c("BO_DATA 刷新血氧数据 ".concat(date));
        // The VitalsModelLoader mode differs per vital: 4 here, 1 for HRV and 0 for sugar.
        BasePresenter.subscribeData(date, (Function1) new VitalsModelLoader(userId, this, 4), new HomeDataCallback(this, 8));
    }

    public final void refreshHrv(String date, String userId) {
        l6_2.c("HRV_DATA 刷新HRV数据 ".concat(date));
        BasePresenter.subscribeData(date, (Function1) new VitalsModelLoader(userId, this, 1), new HomeDataCallback(this, 2));
    }

    public final void refreshStress(String date, String userId) {
        BasePresenter.subscribeData(date, new HomeDataLoader(userId, date, 6), new HomeDataCallback(this, 12));
    }

    public final void refreshTemperature(String date, String userId) {
        // Temperature uses HomeStepsMapper with mode 1, and it is cast to Function1 like the
        // VitalsModelLoader calls.
        BasePresenter.subscribeData(date, (Function1) new HomeStepsMapper(userId, date, 1), new HomeDataCallback(this, 6));
    }

    public final void refreshSugar(String date, String userId) {
        l6_2.c("SUGAR_DATA 刷新血糖数据 ".concat(date));
        BasePresenter.subscribeData(date, (Function1) new VitalsModelLoader(userId, this, 0), new HomeDataCallback(this, 0));
    }

    /**
     * If k6_2.b returns 1080 and k6_2.a returns 30, the half width is (1080 - 90) / 2 = 495 by
     * integer division, then 2 * 30 = 60 is taken off, giving 435. With 1081 the half width is
     * also 495, because 991 / 2 drops the half.
     */
    public final float calculateRingScore() {
        int screenWidth = (k6_2.b(((HomeDataView) ((ReminderView) baseView)).getContext2()) - (k6_2.a(((HomeDataView) ((ReminderView) baseView)).getContext2(), 10f) * 3)) / 2;
        float screenWidth2 = k6_2.a(((HomeDataView) ((ReminderView) baseView)).getContext2(), 10f) * 2f;
        return ((float) screenWidth) - screenWidth2;
    }
}
