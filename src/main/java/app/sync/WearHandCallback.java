/*
 * Saves the wear direction from a FactoryInBean reply into UserSettingsStore, then drops this
 * callback's own channel from BleResultHelper. Each of onResult, onFail and onSuccess ends with
 * the same removal of the first channel whose getCallback is this object. A failed or empty reply
 * therefore still removes it, and only onResult writes a setting.
 */
package app.sync;

import android.util.Log;

import app.ble2.BleResultHelper;
import app.device.link.DeviceChannel;
import com.example.blesdk.bean.function.FactoryInBean;
import com.example.test.utils.UserSettingsStore;
import tokens.WearHandListener;

import java.util.Iterator;
import java.util.LinkedList;

public final class WearHandCallback implements WearHandListener {
    public final SyncService service;

    public WearHandCallback(SyncService service) {
        this.service = service;
    }

    @Override
    public void onResult(Object obj) {
        // A non-FactoryInBean result throws ClassCastException; a null one writes nothing but
        // still reaches the removal below.
        FactoryInBean factoryInBean = (FactoryInBean) obj;
        Log.e("SyncService", "WearHandCallback onResult");
        if (factoryInBean != null) {
            //设置用户偏好左右手
            if (UserSettingsStore.instance == null) {
                synchronized (UserSettingsStore.class) {
                    UserSettingsStore.instance = new UserSettingsStore();
                }
            }
            UserSettingsStore userSettingsStore = UserSettingsStore.instance;
            if (userSettingsStore != null) {
                // Any positive isOpen counts as 1: isOpen 2 stores 1, while 0 or a negative value
                // stores 0.
                userSettingsStore.setWearDirection(factoryInBean.isOpen() > 0 ? 1 : 0);
            }
        }
        // The removal comes after the write, so the setting is saved before the channel is
        // dropped.
        BleResultHelper helper = BleResultHelper.getInstance();
        if (helper.containsCallback(this)) {
            // drop the first channel registered for this callback
            LinkedList channels = helper.callbacks;
            Iterator iterator = channels.iterator();
            DeviceChannel channel;
            // Null entries are skipped; with no match, channel ends null and the list is
            // unchanged.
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
    public void onFail(int errorCode) {
        // A failure stores nothing and only removes the channel.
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
    public void onSuccess() {
        // Success without a result also just removes the channel.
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
