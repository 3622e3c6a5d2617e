/*
 * Handles the drink-reminder read for HeartRatePresenter. A result hides the loading dialog and,
 * if non-null, shows the reminder on the heart-rate chart view. An error passes its code to l6_2.c
 * and also hides loading. Success hands the presenter's stored reminder to
 * BasePresenter.fetchLatestSync.
 */
package app.presenter2;

import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.test.ui.XXBaseActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import app.mvp.base.BasePresenter;
import app.ble.BleResultCallback;
import app.ui.contract.HeartRateChartView;

// 喝水提醒回调
public final class DrinkReminderCallback2 implements BleResultCallback {
    public final HeartRatePresenter presenter;
    
    public DrinkReminderCallback2(HeartRatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object obj) {
        // A null result is allowed: the cast succeeds, and only the UI update is skipped.
        DrinkReminderBean reminderBean = (DrinkReminderBean) obj;
        // 隐藏加载对话框
        ((XXBaseActivity) presenter.view).dismissLoading();
        
        // 如果提醒数据不为空，更新UI
        if (reminderBean != null) {
            ((HeartRateChartView) presenter.view).showDrinkReminder(reminderBean);
        }
    }
    @Override
    public void onError(int errorCode) {
        l6_2.c("HeartRatePresenter2222", "errorCode = " + errorCode);
        ((XXBaseActivity) presenter.view).dismissLoading();
    }

    /**
     * Nothing happens unless the presenter holds a reminder bean; HealthSyncHandler kinds 4 and 5
     * are passed as the two follow-up actions.
     */
    @Override
    public void onSuccess() {
        DrinkReminderBean reminderBean = presenter.reminderBean;
        if (reminderBean != null) {
            BasePresenter.fetchLatestSync(reminderBean,
                new HealthSyncHandler(presenter, 4),
                new HealthSyncHandler(presenter, 5));
        }
    }
}
