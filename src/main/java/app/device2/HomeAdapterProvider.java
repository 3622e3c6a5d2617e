/*
 * Supplies the home page's pieces by kind. Kind 0 yields the initial card models, kind 1 a
 * multi-type adapter over the fragment's data list with its item providers, and any other kind a
 * loading dialog. The adapter and HomeSpanSizeLookup both read getDataList(), so they see the same
 * items.
 */
package app.device2;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.example.test.ui.main.adapter.HomeDataAdapter;
import com.example.test.ui.main.model.BaseDataModel;

import app.config.AppConfig;
import app.dialog.LoadingDialog;
import function.ObjectProvider;
import app.main.pager.SportHistoryProvider;
import app.ring.ui.HomeCardAdapter;

// 首页数据列表、适配器与加载框的提供者
public final class HomeAdapterProvider implements ObjectProvider {
    public final int kind;
    public final HomeFragment owner;
    
    public HomeAdapterProvider(HomeFragment fragment, int kind) {
        this.kind = kind;
        owner = fragment;
    }

    @Override
    public Object invoke() {
        HomeFragment fragment = owner;
        switch (kind) {
            case 0:
                // Whichever way AppConfig.isAltDevice is set, l_2.f receives the step, sleep and
                // heart-rate models followed by a new type-10087 model, in that order.
                if (AppConfig.isAltDevice) {
                    return kotlin.collections.l_2.f(new BaseDataModel[]{
                        fragment.stepModel,
                        fragment.sleepModel,
                        fragment.hrModel,
                        new BaseDataModel(10087)
                    });
                }
                return kotlin.collections.l_2.f(new BaseDataModel[]{
                    fragment.stepModel,
                    fragment.sleepModel,
                    fragment.hrModel,
                    new BaseDataModel(10087)
                });
            case 1:
                // The HomeDataAdapter is held as a BaseProviderMultiAdapter so that
                // addItemProvider can be called on it.
                BaseProviderMultiAdapter adapter = new HomeDataAdapter(fragment.getDataList());
                // Eleven HomeCardAdapter providers and one SportHistoryProvider are registered in
                // this order, each built with its own number.
                adapter.addItemProvider(new HomeCardAdapter(20));
                adapter.addItemProvider(new HomeCardAdapter(19));
                adapter.addItemProvider(new HomeCardAdapter(18));
                adapter.addItemProvider(new HomeCardAdapter(13));
                adapter.addItemProvider(new HomeCardAdapter(14));
                adapter.addItemProvider(new HomeCardAdapter(16));
                adapter.addItemProvider(new HomeCardAdapter(17));
                adapter.addItemProvider(new HomeCardAdapter(15));
                adapter.addItemProvider(new HomeCardAdapter(21));
                adapter.addItemProvider(new HomeCardAdapter(23));
                adapter.addItemProvider(new HomeCardAdapter(22));
                adapter.addItemProvider(new SportHistoryProvider(7));
                return adapter;
            default:
                return new LoadingDialog(fragment.getContext2());
        }
    }
}
