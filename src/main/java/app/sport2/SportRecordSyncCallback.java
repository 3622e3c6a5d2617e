/*
 * Reacts to the end of a sport summary transfer on the record detail screen. On success it checks
 * whether the activity's current detail has map points. With points, it keeps the loading view and
 * posts message 1 to the activity handler one second later. Without points or without a detail, it
 * dismisses loading and clears save-on-shot. On error it logs the code, closes the sync dialog,
 * shows a failure toast and clears save-on-shot.
 */
package app.sport2;

import com.example.test.R;
import com.example.test.ui.sport.activity.SportRecordDetailActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import sport.SportDetailBean;
import sport.TransferCallback;
import app.device.callback.CommonHelpers;

import java.util.Collection;

public final class SportRecordSyncCallback implements TransferCallback {
    public final SportRecordDetailPresenter presenter;

    public SportRecordSyncCallback(SportRecordDetailPresenter sportRecordDetailPresenter) {
        this.presenter = sportRecordDetailPresenter;
    }

    @Override
    public void onSuccess() {
        l6_2.c("SportRecordDetailPresenter", "运动汇总数据传输成功");
        SportRecordDetailActivity sportRecordDetailActivity = (SportRecordDetailActivity) this.presenter.baseView;
        SportDetailBean sportDetailBean = sportRecordDetailActivity.sportDetail;
        Collection collection = null;
        Collection points;
        if (sportDetailBean != null) {
            points = sportDetailBean.getLatLngs();
        } else {
            points = null;
        }
        // Logs true when the detail or its points are missing or empty; the list is read again
        // below for the decision.
        l6_2.c("SportRecord", CommonHelpers.concatBoolean("地图数据是否为空 ", points == null || points.isEmpty()));
        SportDetailBean sportDetailBean2 = sportRecordDetailActivity.sportDetail;
        if (sportDetailBean2 != null) {
            collection = sportDetailBean2.getLatLngs();
        }
        // The one-second delay leaves the screen in its loading state until message 1 is handled.
        if (collection != null && !collection.isEmpty()) {
            sportRecordDetailActivity.showLoading();
            sportRecordDetailActivity.getHandler().sendEmptyMessageDelayed(1, 1000L);
            return;
        }
        sportRecordDetailActivity.dismissLoading();
        sportRecordDetailActivity.setSaveOnShot(false);
    }

    @Override
    public void onError(int errorCode) {
        l6_2.c("SportRecordDetailPresenter", SqlExecutor.append(errorCode, "运动汇总数据传输失败 "));
        SportRecordDetailActivity sportRecordDetailActivity = (SportRecordDetailActivity) this.presenter.baseView;
        sportRecordDetailActivity.getSyncLoadingDialog().dismiss();
        sportRecordDetailActivity.showToast(R.string.str_syncing_fail);
        sportRecordDetailActivity.setSaveOnShot(false);
    }
}
