package app.device.presenter;

import app.ble2.BleResultHelper;
import app.ble2.CommandQueue;
import app.ble3.BleGattManager;
import app.device.link.DeviceHandler;
import app.tokens.Command94Callback;
import app.device.link.DeviceChannel;
import app.mvp.base.BasePresenter;
import com.example.blesdk.bean.function.VaperPowerBean;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.device.activity.VaperPowerActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import presenter.ReminderView;
import tokens.VaperPowerCallback;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Presenter for the vaper-power page. It has no ring-device branch, so detach always goes through
 * the BleResultHelper list.
 */
public final class VaperPowerPresenter extends ErrorPresenter implements VaperPowerCallback, Command94Callback {

    public VaperPowerBean vaperPowerBean;

    public VaperPowerPresenter(ReminderView view) {
        super(view);
    }

    /**
     * Reads the power type, level and level list (command -107, as the device sync reads it); this
     * presenter is registered first and shows the answer. Disconnected, the code goes to notifyFlag7.
     */
    public void getVaperPowerLevel() {
        BleResultHelper.getInstance().addCallback(new DeviceHandler(this));
        if (!BleGattManager.getInstance().isConnected()) {
            BleResultHelper.getInstance().notifyFlag7((byte) -107);
            return;
        }
        l6_2.b(l6_2.d, "CmdHelper", "getVaperPowerRCmdJL");
        CommandQueue.getInstance().sendCommand((byte) -107, new byte[0]);
    }

    /**
     * Writes the power level with command -108, as the screen's save does; the activity's bean is
     * kept so that onDone stores it.
     */
    public void setVaperPowerLevel(int powerLevel) {
        this.vaperPowerBean = ((VaperPowerActivity) this.baseView).getVaperPowerBean();
        ((XXBaseActivity) this.baseView).showLoading();
        if (!BleGattManager.getInstance().isConnected()) {
            BleResultHelper.getInstance().notifyFlag7((byte) -108);
            return;
        }
        l6_2.b(l6_2.d, "CmdHelper", "getVaperPowerWCmdJL " + powerLevel);
        // The save's own -108 command goes out with an empty body; it is kept as written there.
        CommandQueue.getInstance().sendCommand((byte) -108, new byte[0]);
    }

    @Override
    public final void detach() {
        BleResultHelper helper = BleResultHelper.getInstance();
        if (helper.hasCallback(this)) {
            // Remove the first channel registered for this presenter.
            LinkedList callbacks = helper.callbacks;
            Iterator iterator = callbacks.iterator();
            DeviceChannel channel;
            // Finds the first entry whose callback is this presenter, compared by identity,
            // skipping null entries. Only that entry is removed; with no match nothing changes.
            do {
                if (!iterator.hasNext()) {
                    channel = null;
                    break;
                }
                channel = (DeviceChannel) iterator.next();
            } while (channel == null || channel.getCallback() != this);
            if (channel == null) {
                return;
            }
            callbacks.remove(channel);
        }
    }

    @Override
    public final void onResult(Object result) {
        VaperPowerBean result_ = (VaperPowerBean) result;
        if (result_ != null) {
            l6_2.c("VaperPowerPresenter", String.valueOf(result_));
            VaperPowerActivity activity = (VaperPowerActivity) this.baseView;
            // The bean is stored on the activity before refreshPowerLevelItems, so the list rebuild reads the new
            // value.
            activity.setVaperPowerBean(result_);
            activity.refreshPowerLevelItems();
        }
    }

    @Override
    public final void onCode(int code) {
        // Logs the code, then hides loading and shows the error.
        l6_2.c("VaperPowerPresenter", SqlExecutor.appendInt(code, "电子烟功率错误，错误代码"));
        ((XXBaseActivity) this.baseView).hideLoading();
        this.showError(code);
    }

    @Override
    public final void onDone() {
        VaperPowerBean bean = this.vaperPowerBean;
        if (bean != null) {
            // Nothing is written while vaperPowerBean is null.
            BasePresenter.subscribeData(bean, SettingOperation.SetVaperPower.INSTANCE, new VaperPowerConsumer(this, 1));
        }
    }
}
