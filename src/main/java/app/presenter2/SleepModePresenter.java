/*
 * Reads and writes the ring's back-light time for a TRingSleepModeActivity, which baseView must
 * be, and also listens for the reply. setBackLightTime keeps the bean, shows loading and sends a
 * write command; when the start callback fires with a kept bean, the bean is run through
 * BasePresenter.subscribeData with SyncMapperFunction and SleepModeCallback. A result hides
 * progress and shows a non-null bean, while an error hides progress and hands the code to
 * showError. detach removes this listener from BleResultHelper.
 */
package app.presenter2;

import app.ble2.BleResultHelper;
import app.ring.listener.ResultListener;
import com.example.blesdk.bean.function.BrightScreenTimeBean;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.testui.TRingSleepModeActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import app.device.presenter.ErrorPresenter;
import app.ui.contract.WeatherSyncView;
import app.mvp.base.BasePresenter;
import presenter.ReminderView;

public final class SleepModePresenter extends ErrorPresenter implements ResultListener {
    /**
     * Last bean passed to setBackLightTime; while it is null, onStarted2 subscribes nothing.
     */
    public BrightScreenTimeBean screenTimeBean;

    public SleepModePresenter(ReminderView view) {
        super(view);
    }

    @Override
    public final void detach() {
        BleResultHelper.getInstance().removeCallback(this);
    }

    @Override
    public final void onStarted2() {
        BrightScreenTimeBean bean = this.screenTimeBean;
        if (bean != null) {
            BasePresenter.subscribeData(bean, new SyncMapperFunction(5), new SleepModeCallback(this, 0));
        }
    }

    /** Sends the bean to the ring as its back-light time; the answer reaches onStart and onResult. */
    public final void setBackLightTime(BrightScreenTimeBean bean) {
        // The bean is kept before sending so onStarted2 can still use it when the start callback
        // fires.
        this.screenTimeBean = bean;
        ((XXBaseActivity) this.baseView).showLoading();
        l6_2.b(l6_2.d, "CmdHelper", "getRingSleepModeWCmd " + bean.getTimeSecond());
        // The three leading bytes are fixed, then come the open flag and the start and end hours
        // and minutes, each narrowed to a byte; open from 22:30 to 7:00 gives {10, -1, -1, 1, 22,
        // 30, 7, 0}.
        byte[] params = {10, -1, -1, (byte) (bean.isOpen() ? 1 : 0), (byte) bean.getStartHour(),
                (byte) bean.getStartMin(), (byte) bean.getEndHour(), (byte) bean.getEndMin()};
        // SET_ACK with the UPDATE flag on the back-light key sends the eight bytes through the
        // shared RingBleDataManager.
        app.ble.RingBleDataManager.INSTANCE.send(com.example.blesdk.blering.BleKey.BLE_KEY_BACK_LIGHT,
                com.example.blesdk.blering.BleKeyFlag.UPDATE, params, com.example.blesdk.blering.SendDataType.SET_ACK);
    }

    @Override
    public final void onResult(Object obj) {
        BrightScreenTimeBean bean = (BrightScreenTimeBean) obj;
        WeatherSyncView view = (WeatherSyncView) this.baseView;
        ((XXBaseActivity) view).hideProgress();
        // Progress is hidden before the null check, so an empty reply still ends the loading
        // state.
        if (bean != null) {
            ((TRingSleepModeActivity) view).updateBrightScreenTime(bean);
        }
    }

    @Override
    public final void onError(int errorCode) {
        l6_2.c("DrinkPresenter", SqlExecutor.joinNumber(errorCode, "errorCode = "));
        ((XXBaseActivity) ((WeatherSyncView) this.baseView)).hideProgress();
        // After logging and hiding progress, showError from ErrorPresenter reacts to the code.
        showError(errorCode);
    }
}
