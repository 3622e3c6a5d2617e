/*
 * Creates temperature-statistics objects from one TempStatisticsPresenter. Kind 0 gives a
 * HealthMonitorPresenter whose listener wraps the source's view as a ChartDataView. Kind 1 gives
 * the TempStatisticsCallback that reacts to measurement results. Any other kind gives a
 * TempStatisticsPresenter2.
 */
package app.presenter2;

import function.ObjectProvider;
import reminder.HealthMonitorPresenter;
import app.ui.contract.ChartDataView;

// 按类型创建体温统计相关对象
public final class PresenterProvider implements ObjectProvider {
    public final int kind;
    public final TempStatisticsPresenter source;
    
    public PresenterProvider(TempStatisticsPresenter source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return new HealthMonitorPresenter(new DrinkReminderListener((ChartDataView) source.view));
            case 1:
                return new TempStatisticsCallback(source);
            default:
                return new TempStatisticsPresenter2(source);
        }
    }
}
