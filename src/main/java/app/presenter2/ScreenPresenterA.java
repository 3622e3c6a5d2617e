package app.presenter2;

import app.mvp.base.BasePresenter;
import app.ui.contract.StepChartView;
import com.example.test.ui.model.chart.chart.StepChartData;
import kotlin.Unit;
import presenter.ReminderView;

public final class ScreenPresenterA extends BasePresenter {
    public ScreenPresenterA(ReminderView view) {
        super(view);
    }


    /**
     * This presenter has no fields of its own, so detach has nothing to release.
     */
    @Override
    public final void detach() {

    }

    /** Loads the step chart of one day (yyyy/MM/dd) and hands it to the StepChartView. */
    public final void getDayChartData(String date) {
        subscribeData(date, new ChartDataLoader(13), data -> {
            ((StepChartView) baseView).showStepChart((StepChartData) data);
            return Unit.INSTANCE;
        });
    }
}
