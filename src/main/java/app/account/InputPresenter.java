/*
 * Drives the name input screen from Bluetooth results. After a successful connection, a stored
 * BtNameBean is passed to subscribeData. Replies come back through onResult, which writes the
 * returned name into the screen's edit field, and onError, which logs the code and closes the
 * loading indicator. btNameBean and mode are public and only read here, so callers set them before
 * onSuccess or detach runs.
 */
package app.account;

import com.example.blesdk.bean.function.BtNameBean;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.mine.activity.InputActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import app.ble.BleResultCallback;
import app.ble.RingBleDataManager;
import app.ble2.BleResultHelper;
import app.binding2.InputBinding;
import app.mvp.base.BasePresenter;
import app.presenter2.SyncMapperFunction;
import contract.InputView2;

import presenter.ReminderView;

public final class InputPresenter extends BasePresenter implements BleResultCallback {

    /**
     * While null, onSuccess starts no work.
     */
    public BtNameBean btNameBean;
    /**
     * Read only by detach, where 3 is the one value that unregisters the listener.
     */
    public Integer mode;

    public InputPresenter(ReminderView view) {
        super(view);
    }

    @Override
    public void onSuccess() {
        BtNameBean btNameBean = this.btNameBean;
        if (btNameBean != null) {
            subscribeData(btNameBean, new SyncMapperFunction(27), new ActionHandler(this, 0));
        }
    }

    @Override
    public void detach() {
        Integer mode = this.mode;
        // The listener is removed only when mode is 3 (the ring name). A null or other mode
        // leaves it registered.
        if (mode != null && mode.intValue() == 3) {
            BleResultHelper.getInstance().removeCallback(this);
        }
    }

    @Override
    public void onResult(Object response) {
        BtNameBean result = (BtNameBean) response;
        // A null response is ignored, and the edit field keeps its current text.
        if (result != null) {
            l6_2.c(TAG, String.valueOf(result));
            // baseView must be an InputActivity, or this cast throws ClassCastException.
            InputActivity activity = (InputActivity) (InputView2) baseView;
            ((InputBinding) activity.getBinding()).editEt.setText(result.getBtName());
        }
    }

    @Override
    public void onError(int errorCode) {
        l6_2.c(TAG, SqlExecutor.concat(errorCode, "设置名字错误，错误代码"));
        ((XXBaseActivity) (InputView2) baseView).dismissLoading();
    }



    private static final String TAG = "InputPresenter";


}
