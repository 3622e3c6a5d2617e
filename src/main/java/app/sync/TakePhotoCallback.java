/*
 * Reacts to a camera command from the ring for DeviceMonitorService. It needs a bound device and a
 * set foreground flag from u_2.a(). If taking photos is enabled for the bound MAC, value 0 posts
 * TakePhotoEvent(0). Value 1 opens TakePhotoActivity, and value 2 opens it or, if it is already on
 * top, posts TakePhotoEvent(2). When taking photos is disabled, any positive value shows a toast
 * instead. Failures are only logged.
 */
package app.sync;

import com.example.test.service.DeviceMonitorService;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.example.database.table.Devices;
import com.example.test.R;
import com.example.test.XXApplication;
import com.example.test.ui.device.activity.TakePhotoActivity;
import com.example.test.ui.model.EventBusBeans;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.google.android.gms.internal.mlkit_vision_common.u_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import tokens.TakePhotoListener;
import toast.ToastUtils;

public final class TakePhotoCallback implements TakePhotoListener {

    public final DeviceMonitorService service;
    public TakePhotoCallback(DeviceMonitorService service) { this.service = service; }

    @Override public final void onResult(Object o) {
        Integer v = (Integer) o;
        // The settings singleton is created under the class lock if missing. Without a bound
        // device the command is ignored.
        if (UserSettingsStore.instance == null) {
            synchronized (UserSettingsStore.class) {
                UserSettingsStore.instance = new UserSettingsStore();
            }
        }
        UserSettingsStore store = UserSettingsStore.instance;
        if (store != null) {
            Devices bound = store.getBoundDevice();
            if (bound != null) {
                XXApplication ctx = XXApplication.instance;
                // These lines only gather the foreground flag and the top activity's name,
                // destroyed state and finishing state for one diagnostic log line. They do not
                // affect the outcome.
                boolean appForeground = u_2.a().a;
                Activity activity = u_2.a().currentOrTopActivity();
                ComponentName cn = activity != null ? activity.getComponentName() : null;
                Activity activity2 = u_2.a().currentOrTopActivity();
                Boolean destroyed = activity2 != null ? activity2.isDestroyed() : null;
                Activity activity3 = u_2.a().currentOrTopActivity();
                Boolean finishing = activity3 != null ? activity3.isFinishing() : null;
                l6_2.c("DeviceMonitorService", "Application " + appForeground + " getCurrentActivity " + cn + " status isDestroyed " + destroyed + " isFinish " + finishing);
                // The flag is read again for the real decision. When it is false the command is
                // logged and dropped.
                if (!u_2.a().a) {
                    l6_2.c("DeviceMonitorService", "APP在后台不处理");
                    return;
                }
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        UserSettingsStore.instance = new UserSettingsStore();
                    }
                }
                UserSettingsStore store2 = UserSettingsStore.instance;
                if (store2 != null) {
                    // The photo feature is checked per device, using the bound device's MAC
                    // address.
                    if (store2.isTakePhoto(bound.getMacAddress())) {
                        if (v != null && v.intValue() == 0) {
                            pl.d_2.b().e(new EventBusBeans.TakePhotoEvent(0));
                            return;
                        }
                        if (v != null && v.intValue() == 1) {
                            Activity activity5 = u_2.a().currentOrTopActivity();
                            // The activity is opened only if the top activity is not already
                            // TakePhotoActivity. This avoids stacking a second copy. If there is
                            // no top activity, nothing happens.
                            if (activity5 != null && !activity5.getClass().getName().equals(TakePhotoActivity.class.getName())) {
                                activity5.startActivity(new Intent(activity5, TakePhotoActivity.class));
                                return;
                            }
                            return;
                        }
                        if (v != null && v.intValue() == 2) {
                            Activity activity6 = u_2.a().currentOrTopActivity();
                            if (activity6 != null) {
                                if (!activity6.getClass().getName().equals(TakePhotoActivity.class.getName())) {
                                    activity6.startActivity(new Intent(activity6, TakePhotoActivity.class));
                                    return;
                                }
                                // When TakePhotoActivity is already on top, value 2 is delivered
                                // to it as an event instead of a new launch.
                                pl.d_2.b().e(new EventBusBeans.TakePhotoEvent(2));
                                return;
                            }
                            return;
                        }
                        // Null and any value other than 0, 1 or 2 are ignored while the feature is
                        // enabled.
                        return;
                    }
                    // With the feature disabled, positive values show str_please_open_carmer.
                    // Zero, negative or null values do nothing.
                    if (v != null && v.intValue() > 0) {
                        ToastUtils.show(R.string.str_please_open_carmer);
                    }
                }
            }
        }
    }

    @Override public final void onDone() {}

    @Override public final void onCode(int code) {
        l6_2.c("DeviceMonitorService", SqlExecutor.appendNumber(service, "拍照监控失败：", code));
    }
}
