/*
 * Builds, for the home fragment, either the adapter that renders the home cards or the starting
 * list of card models, depending on the mode. Any mode other than 0 wraps the fragment's items in
 * a TRingHomeDataAdapter and registers seventeen item providers on it. Mode 0 returns six models:
 * the fragment's AI report, record, step, heart-rate and sleep models, plus a new BaseDataModel
 * constructed with 10087.
 */
package app.ring.ui;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.example.test.ui.main.model.BaseDataModel;
import com.example.test.ui.main.model.HomeAiReportModel;
import com.example.test.ui.main.model.HomeHrModel;
import com.example.test.ui.main.model.HomeSleepModel;
import com.example.test.ui.main.model.HomeStepModel;
import com.example.test.ui.testui.TRingHomeDataAdapter;
import app.main.pager.SportHistoryProvider;
import function.ObjectProvider;

public final class HomeAdapterProvider implements ObjectProvider {
    public final int mode;
    public final HomeFragment host;

    public HomeAdapterProvider(HomeFragment homeFragment, int mode) {
        this.mode = mode;
        this.host = homeFragment;
    }

    @Override
    public final Object invoke() {
        HomeFragment homeFragment = this.host;
        switch (this.mode) {
            default: {
                BaseProviderMultiAdapter adapter = new TRingHomeDataAdapter(homeFragment.getItems());
                // Thirteen HomeCardAdapter instances with distinct codes are registered here,
                // along with four other providers: the sport, period, muslim-count and
                // sport-history cards.
                adapter.addItemProvider(new HomeCardAdapter(0));
                adapter.addItemProvider(new HomeCardAdapter(9));
                adapter.addItemProvider(new HomeCardAdapter(5));
                adapter.addItemProvider(new HomeCardAdapter(8));
                adapter.addItemProvider(new SportCardItem(1));
                adapter.addItemProvider(new HomeCardAdapter(6));
                adapter.addItemProvider(new HomeCardAdapter(1));
                adapter.addItemProvider(new HomeCardAdapter(10));
                adapter.addItemProvider(new HomeCardAdapter(11));
                adapter.addItemProvider(new HomeCardAdapter(2));
                adapter.addItemProvider(new HomeCardAdapter(12));
                adapter.addItemProvider(new HomeCardAdapter(7));
                adapter.addItemProvider(new PeriodCardItem(1));
                adapter.addItemProvider(new MuslimCountCard(1));
                adapter.addItemProvider(new HomeCardAdapter(3));
                adapter.addItemProvider(new HomeCardAdapter(4));
                adapter.addItemProvider(new SportHistoryProvider(7));
                return adapter;
            }
            case 0:
        }
        HomeAiReportModel homeAiReportModel = homeFragment.aiReportModel;
        HomeStepModel homeStepModel = homeFragment.stepModel;
        HomeHrModel homeHrModel = homeFragment.hrModel;
        HomeSleepModel homeSleepModel = homeFragment.sleepModel;
        // This model is created fresh on every call and always sits last, after the sleep model.
        BaseDataModel baseDataModel = new BaseDataModel(10087);
        // List order: AI report, record, step, heart rate, sleep, then the new model.
        return kotlin.collections.l_2.f(new BaseDataModel[]{homeAiReportModel, homeFragment.recordModel, homeStepModel, homeHrModel, homeSleepModel, baseDataModel});
    }
}
