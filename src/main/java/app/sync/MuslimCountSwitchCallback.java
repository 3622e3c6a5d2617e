/*
 * Handles a device reply whose Integer value is saved through UserSettingsStore.setRingRemember,
 * and then removes this callback's own channel from BleResultHelper. A non-null value is followed
 * by a DeviceFunEvent of 92 and a DeviceSupportEvent that carries the current
 * AppUtils.getAppConfig().supportMenu, both handed to d_2.b().e. Each of onFail, onSuccess and
 * onResult ends with the same removal of the first channel whose getCallback is this object.
 */
package app.sync;

import android.util.Log;

import app.ble2.BleResultHelper;
import app.device.link.DeviceChannel;
import com.example.blesdk.bean.function.SupportMenuBean;
import com.example.test.ui.model.EventBusBeans;
import com.example.test.utils.AppUtils;
import com.example.test.utils.UserSettingsStore;
import pl.d_2;
import tokens.MuslimCountListener;

import java.util.Iterator;
import java.util.LinkedList;

public final class MuslimCountSwitchCallback implements MuslimCountListener {
    public final SyncService service;

    public MuslimCountSwitchCallback(SyncService service) {
        this.service = service;
    }

    @Override
    public void onFail(int code) {
        // Nothing is stored on failure; only the channel is removed.
        Log.e("SyncService", "SyncService muslimCountSwitchCallback onFail " + code);
        BleResultHelper helper = BleResultHelper.getInstance();
        if (helper.containsCallback(this)) {
            // drop the first channel registered for this callback
            LinkedList channels = helper.callbacks;
            Iterator iterator = channels.iterator();
            DeviceChannel channel;
            // Null entries are skipped; if no entry's getCallback is this object, channel ends
            // null and the list is left as is.
            do {
                if (!iterator.hasNext()) {
                    channel = null;
                    break;
                }
                channel = (DeviceChannel) iterator.next();
            } while (channel == null || channel.getCallback() != this);
            if (channel != null) {
                channels.remove(channel);
            }
        }
    }

    @Override
    public void onSuccess() {
        Log.e("SyncService", "SyncService muslimCountSwitchCallback onSuccess");
        BleResultHelper helper = BleResultHelper.getInstance();
        if (helper.containsCallback(this)) {
            // drop the first channel registered for this callback
            LinkedList channels = helper.callbacks;
            Iterator iterator = channels.iterator();
            DeviceChannel channel;
            do {
                if (!iterator.hasNext()) {
                    channel = null;
                    break;
                }
                channel = (DeviceChannel) iterator.next();
            } while (channel == null || channel.getCallback() != this);
            if (channel != null) {
                channels.remove(channel);
            }
        }
    }

    @Override
    public void onResult(Object obj) {
        Integer num = (Integer) obj;
        // A null result skips storing and both events but still reaches the channel removal below.
        if (num != null) {
            Log.e("SyncService", "SyncService muslimCountSwitchCallback onResult " + num);

            // Creates UserSettingsStore.instance on first use, before the value is written to it.
            if (UserSettingsStore.instance == null) {
                synchronized (UserSettingsStore.class) {
                    UserSettingsStore.instance = new UserSettingsStore();
                }
            }
            UserSettingsStore userSettingsStore = UserSettingsStore.instance;
            if (userSettingsStore != null) {
                userSettingsStore.setRingRemember(num);
            }
            // The value is stored before either event is sent, so both events follow the write.
            EventBusBeans.DeviceFunEvent event = new EventBusBeans.DeviceFunEvent(92);
            d_2.b().e(event);

            // The support menu sent is whatever AppUtils.getAppConfig() holds at this point, as
            // set by SupportMenuCallback; it is not read from this reply.
            SupportMenuBean supportMenu = AppUtils.getAppConfig().supportMenu;
            EventBusBeans.DeviceSupportEvent deviceSupportEvent = new EventBusBeans.DeviceSupportEvent(supportMenu);
            d_2.b().e(deviceSupportEvent);

        }
        BleResultHelper helper = BleResultHelper.getInstance();
        if (helper.containsCallback(this)) {
            // drop the first channel registered for this callback
            LinkedList channels = helper.callbacks;
            Iterator iterator = channels.iterator();
            DeviceChannel channel;
            do {
                if (!iterator.hasNext()) {
                    channel = null;
                    break;
                }
                channel = (DeviceChannel) iterator.next();
            } while (channel == null || channel.getCallback() != this);
            if (channel != null) {
                channels.remove(channel);
            }
        }
    }
}
