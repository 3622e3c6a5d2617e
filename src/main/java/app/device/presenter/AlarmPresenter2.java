/*
 * Drives the alarm screen from device replies. As a CommandE0Callback it turns each
 * AlarmRemainderBean into an AlarmModel row for AlarmView, and on completion it passes the alarms
 * list to BasePresenter.subscribeData and hides progress. Errors are logged, hide progress and go
 * to the inherited showError. baseView is cast both to AlarmView and to XXBaseActivity, so the
 * view given to the constructor must be both at runtime. detach unhooks the presenter by removing
 * its DeviceChannel from BleResultHelper's shared callback list.
 */
package app.device.presenter;

import com.example.blesdk.bean.function.AlarmRemainderBean;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.device.activity.AlarmActivity;
import com.example.test.ui.device.model.AlarmModel;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.ble2.BleResultHelper;
import app.mvp.base.BasePresenter;
import app.device.link.DeviceChannel;
import app.tokens.CommandE0Callback;
import view.AlarmView;

/**
 * Presenter that is its own device listener (alarm codes). alarms is final and set at construction, so completion
 * never sends null.
 */
public final class AlarmPresenter2 extends ErrorPresenter implements CommandE0Callback {
    public final ArrayList alarms = new ArrayList<>();

    /**
     * Logs the code with an alarm-error prefix, then hides progress and hands the same code to
     * showError.
     */
    @Override
    public final void onCode(int errorCode) {
        l6_2.c("AlarmPresenter", SqlExecutor.appendInt(errorCode, "闹钟错误，errorCode = "));
        ((XXBaseActivity) (AlarmView) this.baseView).hideProgress();
        showError(errorCode);
    }

    /**
     * Copies the tag, repeat model, start hour, start minute and open flag from each bean in list
     * order, so two beans give two rows in the same order. A null list still calls showAlarms,
     * with an empty list.
     */
    @Override
    public final void onResult(Object result) {
        List<AlarmRemainderBean> items = (List<AlarmRemainderBean>) result;
        ArrayList arrayList = new ArrayList<>();
        if (items != null) {
            Iterator it = items.iterator();
            while (it.hasNext()) {
                AlarmRemainderBean item = (AlarmRemainderBean) it.next();
                AlarmModel alarmModel = new AlarmModel();
                alarmModel.setAlarmTag(item.getAlarmTag());
                alarmModel.setRepeatModel(item.getRepeatModel());
                alarmModel.setStartHour(item.getStartHour());
                alarmModel.setStartMin(item.getStartMin());
                alarmModel.setOpen(item.isOpen());
                arrayList.add(alarmModel);
            }
        }
        ((AlarmView) this.baseView).showAlarms(arrayList);
    }

    @Override
    public final void onDone() {
        BasePresenter.subscribeData(this.alarms, new okio.internal.a_2(26), new SettingResultHandler(this, 0));
        ((XXBaseActivity) (AlarmView) this.baseView).hideProgress();
    }

    /**
     * Removes only the first DeviceChannel whose getCallback() is this very object, compared by
     * identity and not by equals. Null entries are stepped over, and nothing is scanned unless
     * hasCallbackOfType(this) is true.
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

    public AlarmPresenter2(AlarmActivity alarmActivity) {
        super(alarmActivity);
    }
}
