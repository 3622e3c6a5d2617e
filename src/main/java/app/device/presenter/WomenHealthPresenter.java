/*
 * Reads and saves the women's health setting held in a JLWomenHealthBean, with the presenter as
 * its own DeviceResultListener. Errors are logged, hide progress and go to showError. Completion
 * logs, submits womenHealth with SettingOperation.SetJLWomenHealth and a SettingLoadListener, then
 * hides progress. detach removes the DeviceChannel carrying this presenter from BleResultHelper's
 * shared list.
 */
package app.device.presenter;

import com.example.blesdk.bean.function.JLWomenHealthBean;
import com.example.test.ui.XXBaseActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import java.util.Iterator;
import java.util.LinkedList;

import presenter.ReminderView;
import app.ble2.BleResultHelper;
import app.mvp.base.BasePresenter;
import app.device.link.DeviceChannel;
import app.device.link.DeviceResultListener;
import view.HealthSettingView;

public final class WomenHealthPresenter extends ErrorPresenter implements DeviceResultListener {
    /**
     * Null until assigned from outside; onDone forwards its current value.
     */
    public JLWomenHealthBean womenHealth;

    /**
     * Logs the code, hides progress, then passes the code to showError; the view must also be an
     * XXBaseActivity for the cast.
     */
    @Override
    public final void onCode(int errorCode) {
        l6_2.c("WomenHealthPresenter", SqlExecutor.appendInt(errorCode, "生理周期错误，errorCode = "));
        ((XXBaseActivity) (HealthSettingView) this.baseView).hideProgress();
        showError(errorCode);
    }

    @Override
    public final void onDone() {
        l6_2.c("WomenHealthPresenter", "设置生理周期成功");
        BasePresenter.subscribeData(this.womenHealth, SettingOperation.SetJLWomenHealth.INSTANCE, new SettingLoadListener(this, 0));
        ((XXBaseActivity) (HealthSettingView) this.baseView).hideProgress();
    }

    /**
     * A non-null result is first sent on with SettingOperation.SetJLWomenHealth and then shown. A null result
     * is ignored, and progress stays as it is.
     */
    @Override
    public final void onResult(Object data) {
        JLWomenHealthBean bean = (JLWomenHealthBean) data;
        if (bean != null) {
            l6_2.c("WomenHealthPresenter", "获取设置 " + bean);
            // The listener here is ErrorHandler(27) rather than SettingLoadListener, and the view
            // is updated only after the submit call returns.
            BasePresenter.subscribeData(bean, SettingOperation.SetJLWomenHealth.INSTANCE, new ErrorHandler(27));
            ((HealthSettingView) this.baseView).showJLWomenHealth(bean);
        }
    }

    /**
     * Removes only the first channel whose callback is this object, compared by identity; a later
     * duplicate stays registered.
     */
    @Override
    public final void detach() {
        BleResultHelper instance = BleResultHelper.getInstance();
        if (instance.hasCallbackOfType(this)) {
            LinkedList linkedList = instance.callbacks;
            Object obj = null;
            Iterator it = linkedList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                DeviceChannel deviceChannel = (DeviceChannel) next;
                if (deviceChannel != null && deviceChannel.getCallback() == this) {
                    obj = next;
                    break;
                }
            }
            DeviceChannel deviceChannel2 = (DeviceChannel) obj;
            if (deviceChannel2 != null) {
                linkedList.remove(deviceChannel2);
            }
        }
    }

    public WomenHealthPresenter(ReminderView reminderView) {
        super(reminderView);
    }
}
