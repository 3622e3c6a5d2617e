/*
 * Handles the end of a binding attempt. On success or failure it logs the outcome, then removes
 * its own entry from the shared BleResultHelper callback list so it gets no further results. Both
 * paths search the list for the DeviceChannel whose callback is this presenter; only the log text
 * differs.
 */
package app.account;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import app.ble2.BleResultHelper;
import app.device.callback.PersonalContract;
import app.device.link.DeviceChannel;

import java.util.Iterator;
import java.util.LinkedList;

public final class AccountValidatePresenter implements PersonalContract {


    @Override
    public void onSuccess() {
        l6_2.c(TAG, "绑定成功");

        BleResultHelper helper = BleResultHelper.getInstance();
        // The list is searched only when the helper reports this presenter as registered, so an
        // unregistered presenter just logs.
        if (helper.isRegistered(this)) {
            LinkedList callbacks = helper.callbacks;
            Iterator iterator = callbacks.iterator();
            DeviceChannel channel;
            // find the entry whose callback is this presenter
            do {
                // Null entries are skipped. If the list runs out without a match, channel ends
                // null and the method returns with the list untouched.
                if (!iterator.hasNext()) {
                    channel = null;
                    break;
                }
                channel = (DeviceChannel) iterator.next();
            } while (channel == null || channel.getCallback() != this);
            if (channel == null) {
                return;
            }
            // LinkedList.remove(Object) drops only the first entry equal to channel, so a second
            // entry for the same presenter would stay.
            callbacks.remove(channel);
        }
    }

    @Override
    public void onFailed(int code) {
        l6_2.c(TAG, SqlExecutor.concat(code, "绑定错误 "));

        BleResultHelper helper = BleResultHelper.getInstance();
        // Same removal as in onSuccess: a failed attempt also unregisters the presenter.
        if (helper.isRegistered(this)) {
            LinkedList callbacks = helper.callbacks;
            Iterator iterator = callbacks.iterator();
            DeviceChannel channel;
            // find the entry whose callback is this presenter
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


    private static final String TAG = "AccountValidatePresenter";
}
