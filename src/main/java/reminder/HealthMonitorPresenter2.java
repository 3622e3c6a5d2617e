/*
 * Reads and writes the ring's health monitoring reminder settings over BLE for seven measurement
 * kinds, indexed 0 to 6: heart rate, blood oxygen, HRV, stress, blood sugar, blood pressure and
 * body temperature. Each request maps the index to a HealthMonitorType, registers a
 * MonitorReminderCallback under that type's key code, and sends only when the registration
 * succeeds. Reminders reach HealthWatcherActivity through dispatchReminder, and completeRequest
 * hides the loading dialog once pendingKeys empties.
 */
package reminder;

import app.ble.RingBleDataManager;
import app.ble.SingleSlotCallback;
import app.device.presenter.ErrorPresenter;

import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.blesdk.bean.function.HealthMonitorBean;
import com.example.blesdk.blering.BleKeyFlag;
import com.example.blesdk.blering.HealthMonitorType;
import com.example.blesdk.blering.SendDataType;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.testui.HealthWatcherActivity;
import com.google.android.gms.internal.mlkit_vision_barcode.n1_2;

import java.util.LinkedHashSet;
import java.util.Set;

import contract.ActivityHost;

/**
 * 健康监测相关提醒获取
 */
public final class HealthMonitorPresenter2 extends ErrorPresenter {
    /**
     * Insertion-ordered, and as a set it counts the same key once however often it is added.
     */
    public final LinkedHashSet<String> pendingKeys = new LinkedHashSet<>();
    /**
     * Type indexes whose reminders dispatchReminder drops instead of passing them to the activity.
     */
    public final LinkedHashSet<Integer> ignoredTypes = new LinkedHashSet<>();
    /**
     * Set by detach and never reset, so after detach this presenter stops forwarding reminders for
     * good.
     */
    public boolean released;

    public HealthMonitorPresenter2(HealthWatcherActivity baseView) {
        super(baseView);
    }

    public final void requestMonitorData(int type) {
        final HealthMonitorType monitorType;
        // Indexes outside 0 to 6 map to null, and the request is dropped without sending anything.
        switch (type) {
            case 0:
                monitorType = HealthMonitorType.HEART_RATE;
                break;
            case 1:
                monitorType = HealthMonitorType.BLOOD_OXYGEN;
                break;
            case 2:
                monitorType = HealthMonitorType.HRV;
                break;
            case 3:
                monitorType = HealthMonitorType.STRESS;
                break;
            case 4:
                monitorType = HealthMonitorType.BLOOD_SUGAR;
                break;
            case 5:
                monitorType = HealthMonitorType.BLOOD_PRESSURE;
                break;
            case 6:
                monitorType = HealthMonitorType.BODY_TEMPERATURE;
                break;
            default:
                monitorType = null;
                break;
        }
        if (monitorType == null) {
            return;
        }
        
        // The tag follows the same index order; the chain has no test for 5, so type 5 falls
        // through to "BP".
        MonitorReminderCallback callback = new MonitorReminderCallback(this,
                type != 0
                ? type != 1 ? type != 2 ? type != 3 ? type != 4 ? type != 6 ? "BP" : "TEMP" : "SUGAR" : "STRESS" : "HRV" : "BO"
                : "HR", type);
        // A READ with an empty payload asks the ring for its current setting, and it is sent only
        // when registerCallback returns true for this key code.
        if (SingleSlotCallback.registerCallback(monitorType.getKey().getCode(), callback)) {
            RingBleDataManager.INSTANCE.send(monitorType.getKey(), 
                    BleKeyFlag.READ, new byte[0], SendDataType.GET_ACK);
        }
    }

    public final void saveMonitorReminder(int type, DrinkReminderBean remindBean) {
        final HealthMonitorType monitorType;
        switch (type) {
            case 0:
                monitorType = HealthMonitorType.HEART_RATE;
                break;
            case 1:
                monitorType = HealthMonitorType.BLOOD_OXYGEN;
                break;
            case 2:
                monitorType = HealthMonitorType.HRV;
                break;
            case 3:
                monitorType = HealthMonitorType.STRESS;
                break;
            case 4:
                monitorType = HealthMonitorType.BLOOD_SUGAR;
                break;
            case 5:
                monitorType = HealthMonitorType.BLOOD_PRESSURE;
                break;
            case 6:
                monitorType = HealthMonitorType.BODY_TEMPERATURE;
                break;
            default:
                monitorType = null;
                break;
        }
        if (monitorType == null) {
            return;
        }
        
        // Only the on/off switch, the duration, the count and the repeat mode come from the
        // caller's bean.
        HealthMonitorBean bean = new HealthMonitorBean();
        bean.setOpen(remindBean.isOpen());
        bean.setRemindDuration(remindBean.getRemindDuration());
        bean.setDurationNums(remindBean.getDurationNums());
        bean.setRepeatModel(remindBean.getRepeatModel());
        // The monitoring window is always the whole day, 00:00 to 23:59, whatever remindBean
        // holds.
        bean.setStartHour(0);
        bean.setStartMin(0);
        bean.setEndHour(23);
        bean.setEndMin(59);
        
        ((XXBaseActivity) ((ActivityHost) this.baseView)).showLoading();
        
        // This callback carries the bean being written, while the read callback carries a text tag
        // instead.
        MonitorReminderCallback callback = new MonitorReminderCallback(this, type, bean);
        if (SingleSlotCallback.registerCallback(monitorType.getKey().getCode(), callback)) {
            // UPDATE sends the bean as encoded by n1_2.a and asks for a SET acknowledgement.
            RingBleDataManager.INSTANCE.send(monitorType.getKey(), 
                    BleKeyFlag.UPDATE, n1_2.a(bean), SendDataType.SET_ACK);
        }
    }

    public final void dispatchReminder(int type, DrinkReminderBean reminderBean) {
        if (this.released || this.ignoredTypes.contains(type)) {
            return;
        }
        
        ((HealthWatcherActivity) ((ActivityHost) this.baseView)).updateReminder(type, reminderBean);
    }

    @Override
    public final void detach() {
        // With both sets cleared, a late completeRequest finds nothing to remove and leaves the
        // view alone.
        this.released = true;
        this.pendingKeys.clear();
        this.ignoredTypes.clear();
    }

    /**
     * 移除已完成的请求标记，全部完成后关闭加载框
     */
    public static final void completeRequest(HealthMonitorPresenter2 presenter, String key) {
        Set pending = presenter.pendingKeys;
        // remove returns false for an unknown key or one already removed, so only the call that
        // empties the set hides the loading dialog.
        if (pending.remove(key) && pending.isEmpty()) {
            ((XXBaseActivity) ((ActivityHost) presenter.baseView)).hideLoading();
        }
    }
}
