/*
 * Each refresh method takes a date and a user id and calls BasePresenter.subscribeData with that
 * date, a loader and a HomeModelDispatcher on this presenter. The methods differ only in which
 * loader they build and in the number given to the dispatcher: 1 for activity, 0 for blood oxygen,
 * 7 for HRV and 10 for stress. calculateRingScore works only from the view's context and does not
 * touch the refreshed data.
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
 * Reloads health home-screen cards. Each refresh subscribes a loader and a result callback under
 * the given date.
 */
public final class HealthDataPresenter extends BasePresenter {

    public HealthDataPresenter(ReminderView view) {
        super(view);
    }

    @Override
    public final void detach() {
    }

    public final void refreshActivity(String date, String userId) {
        // HomeStepsMapper takes both the user id and the date, with mode 0, and is passed as a
        // Function1.
        BasePresenter.subscribeData(date, (Function1) new HomeStepsMapper(userId, date, 0), new HomeModelDispatcher(this, 1));
    }

    public final void refreshBloodOxygen(String date, String userId) {
        // Blood oxygen is the only refresh here that logs its date before subscribing.
        l6_2.c("BO_DATA 刷新血氧数据 ".concat(date));
        BasePresenter.subscribeData(date, new VitalsModelLoader2(userId, this, 1), new HomeModelDispatcher(this, 0));
    }

    public final void refreshHrv(String date, String userId) {
        BasePresenter.subscribeData(date, new VitalsModelLoader2(userId, this, 3), new HomeModelDispatcher(this, 7));
    }

    public final void refreshStress(String date, String userId) {
        BasePresenter.subscribeData(date, new HomeDataLoader(userId, date, 1), new HomeModelDispatcher(this, 10));
    }

    /**
     * If k6_2.b returns 1080 and k6_2.a returns 30, the half width is (1080 - 90) / 2 = 495 by
     * integer division, and the result is 495 - 2 * 30 = 435. An odd difference loses its half:
     * 1081 also gives 495.
     */
    public final float calculateRingScore() {
        int screenWidth = (k6_2.b(((HomeDataView) ((ReminderView) this.baseView)).getContext2()) - (k6_2.a(((HomeDataView) ((ReminderView) this.baseView)).getContext2(), 10f)*3)) / 2;
        float dp = k6_2.a(((HomeDataView) ((ReminderView) this.baseView)).getContext2(), 10f);
        return (float)screenWidth - (2f *dp);
    }

}
