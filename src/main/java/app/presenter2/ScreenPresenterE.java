/*
 * Each period method pairs a date string with its own loader and a BpChartCallback whose kind
 * tells the periods apart: year 0, week 1, day 2, month 3. Nothing is held between calls, and
 * detach does nothing.
 */
package app.presenter2;

import app.mvp.base.BasePresenter;
import presenter.ReminderView;

public final class ScreenPresenterE extends BasePresenter {
    public ScreenPresenterE(ReminderView view) {
        super(view);
    }


    /** Blood pressure chart data of one day, week, month or year goes to BpChartCallback. */
    public final void loadDayData(String date) {
        BasePresenter.loadByDate(date, new reminder.ChartDataFunction(20), new BpChartCallback(this, 2));
    }

    public final void loadWeekData(String start, String end) {
        // The week range passes start as the date and carries end inside ChartDataTask, rather
        // than in the date argument.
        BasePresenter.loadByDate(start, new app.device.presenter.ChartDataTask(end, 3), new BpChartCallback(this, 1));
    }

    public final void loadMonthData(String month) {
        BasePresenter.loadByDate(month, new reminder.ChartDataFunction(21), new BpChartCallback(this, 3));
    }

    public final void loadYearData(String year) {
        BasePresenter.loadByDate(year, new reminder.ChartDataFunction(19), new BpChartCallback(this, 0));
    }

    @Override
    public final void detach() {

    }
}
