/*
 * Manages the heart-rate monitor setting. As its own DeviceResultListener it applies a non-null
 * HrMonitorBean to HrWatcherActivity, and on completion it resubmits the stored hrMonitor with
 * ErrorHandler(12) and HrMonitorCallback. Errors hide progress, are logged and go to showError.
 * The constructor accepts any ReminderView, but the callbacks cast baseView to HrView,
 * XXBaseActivity and HrWatcherActivity, so a view of another class fails with ClassCastException
 * when a reply arrives.
 */
package app.device.presenter;

import com.example.blesdk.bean.function.HrMonitorBean;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.device.activity.HrWatcherActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import java.util.Iterator;
import java.util.LinkedList;

import presenter.ReminderView;
import app.ble2.BleResultHelper;
import app.mvp.base.BasePresenter;
import app.device.link.DeviceChannel;
import app.device.link.DeviceResultListener;
import view.HrView;

/**
 * Presenter that is its own DeviceResultListener; the channel holding it is dropped on detach.
 */
public final class HrWatcherPresenter extends ErrorPresenter implements DeviceResultListener, app.tokens.Command2BCallback {
    /**
     * Null until assigned from outside; onDone sends nothing while it is null.
     */
    public HrMonitorBean hrMonitor;

    @Override
    public final void onCode(int code) {
        ((XXBaseActivity) (HrView) this.baseView).hideProgress();
        l6_2.c("HrWatcherPresenter", "errorCode = " + code);
        showError(code);
    }

    /**
     * A null result is ignored, and progress is not hidden here.
     */
    @Override
    public final void onResult(Object result) {
        HrMonitorBean hrMonitorBean = (HrMonitorBean) result;
        if (hrMonitorBean != null) {
            ((HrWatcherActivity) (HrView) this.baseView).applyHrMonitorBean(hrMonitorBean);
        }
    }

    @Override
    public final void onDone() {
        HrMonitorBean hrMonitorBean = this.hrMonitor;
        if (hrMonitorBean != null) {
            BasePresenter.subscribeData(hrMonitorBean, new ErrorHandler(12), new HrMonitorCallback(this, 1));
        }
    }

    /**
     * The scan runs only if hasCallbackOfType(this) is true. It removes the first channel whose
     * callback is this object, compared by identity, so a second registration of the same
     * presenter would stay.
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

    public HrWatcherPresenter(ReminderView reminderView) {
        super(reminderView);
    }
}
