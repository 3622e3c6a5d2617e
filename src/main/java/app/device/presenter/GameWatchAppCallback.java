/*
 * Listens for the game child-app switch on behalf of a GameWatchAppPresenter. A non-null
 * GameChildAppBean is applied to GameWatchAppActivity, errors are logged, hide progress and go to
 * showError, and completion resubmits the presenter's gameChildApp with
 * SettingActionDispatcher(23).
 */
package app.device.presenter;

import com.example.blesdk.bean.function.GameChildAppBean;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.device.activity.GameWatchAppActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import app.mvp.base.BasePresenter;
import app.device.link.DeviceResultListener;
import view.ChildAppView;

public final class GameWatchAppCallback implements DeviceResultListener {
    public final GameWatchAppPresenter presenter;

    public GameWatchAppCallback(GameWatchAppPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCode(int errorCode) {
        l6_2.c("GameWatchAppPresenter", SqlExecutor.appendInt(errorCode, "设置开关失败 "));
        GameWatchAppPresenter gamePresenter = this.presenter;
        ((XXBaseActivity) (ChildAppView) gamePresenter.baseView).hideProgress();
        gamePresenter.showError(errorCode);
    }

    /**
     * A null result is ignored, and progress is left as it is here.
     */
    @Override
    public final void onResult(Object data) {
        GameChildAppBean bean = (GameChildAppBean) data;
        if (bean != null) {
            ((GameWatchAppActivity) (ChildAppView) this.presenter.baseView).applyChildAppData(bean);
        }
    }

    /**
     * Reads gameChildApp from the presenter at completion time and sends nothing when it is null;
     * unlike onCode, this path does not hide progress.
     */
    @Override
    public final void onDone() {
        l6_2.c("GameWatchAppPresenter", "设置开关成功");
        GameWatchAppPresenter gamePresenter = this.presenter;
        GameChildAppBean bean = gamePresenter.gameChildApp;
        if (bean != null) {
            BasePresenter.subscribeData(bean, new SettingActionDispatcher(23), new GameAppCallback(gamePresenter, 1));
        }
    }
}
