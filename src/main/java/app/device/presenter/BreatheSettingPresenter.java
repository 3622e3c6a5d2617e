/*
 * Loads a breathe setting for BreatheSettingActivity and owns the BreatheSettingCallback used when
 * that setting is saved. A non-null reply is kept in breatheBean, passed through subscribeData
 * with SettingActionDispatcher(4) and a SwitchStatusHandler flagged false, then shown on the
 * screen. An error code is logged under the tag and shown.
 */
package app.device.presenter;

import app.ble2.BleResultHelper;
import app.device.link.DeviceResultListener;
import app.factory.AdapterFactory;
import lazy.LazyValue;
import app.mvp.base.BasePresenter;
import com.example.blesdk.bean.function.BreatheBean;
import com.example.test.ui.device.activity.BreatheSettingActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.google.android.gms.internal.mlkit_vision_common.w6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

public final class BreatheSettingPresenter extends ErrorPresenter implements DeviceResultListener {

    public final String tag;
    public final LazyValue lazyDelegate;
    public BreatheBean breatheBean;

    public BreatheSettingPresenter(BreatheSettingActivity view) {
        super(view);
        this.tag = "BreatheSettingPresenter";
        // The AdapterFactory made with this presenter and 29 yields the BreatheSettingCallback
        // that detach casts it to.
        this.lazyDelegate = lazy.a_2.a(new AdapterFactory(this, 29));
    }

    @Override
    public final void detach() {
        // Tears down both this presenter and the save callback, which the screen and its save
        // added to BleResultHelper. getValue() here builds the callback if it was never used.
        w6_2.c(this);
        w6_2.c((BreatheSettingCallback) this.lazyDelegate.getValue());
        BleResultHelper.getInstance().removeCallback(this);
        BleResultHelper.getInstance().removeCallback(this.lazyDelegate.getValue());
    }

    @Override
    public final void onResult(Object result) {
        BreatheBean result_ = (BreatheBean) result;
        if (result_ != null) {
            // Stored before subscribeData so that a later save success in BreatheSettingCallback
            // sends this same bean.
            this.breatheBean = result_;
            // The handler is flagged false on this read path, while the save path in
            // BreatheSettingCallback flags it true.
            BasePresenter.subscribeData(result_, new SettingActionDispatcher(4), new SwitchStatusHandler(this, false));
            ((BreatheSettingActivity) this.baseView)
                    .setBreatheData(result_);
        }
    }

    @Override
    public final void onCode(int code) {
        // A failed read leaves breatheBean at its previous value.
        l6_2.c(this.tag, SqlExecutor.appendInt(code, "获取失败 "));
        this.showError(code);
    }

    /**
     * No follow-up on completion; the save outcome arrives through BreatheSettingCallback.
     */
    @Override
    public final void onDone() {
    }
}
