/*
 * Presenter for the contact screen, registered as a device result listener. onDone stores the
 * contacts list through subscribeData and hides loading. onCode logs the code, hides loading and
 * shows the mapped message from ErrorPresenter, and onResult only casts its payload. detach
 * removes this presenter's entry from BleResultHelper's shared callback list.
 */
package app.device.presenter;

import app.ble2.BleResultHelper;
import app.device.link.DeviceChannel;
import app.device.link.DeviceResultListener;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.device.activity.ContactActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class ContactPresenter2 extends ErrorPresenter implements DeviceResultListener, app.tokens.Command2DCallback {


    /**
     * Raw list that onDone passes to subscribeData unchanged; it starts empty, and nothing in this
     * class adds to it.
     */
    public final ArrayList contacts = new ArrayList<>();


    public ContactPresenter2(ContactActivity contactActivity) {
        super(contactActivity);
    }

    @Override
    public final void onCode(int code) {
        l6_2.c("ContactPresenter", "errorCode " + code);
        ((XXBaseActivity) baseView).hideLoading();
        showError(code);
    }


    @Override
    public final void onDone() {
        // The list is stored before loading is hidden, even when the list is empty.
        subscribeData(
                contacts,
                new SettingActionDispatcher(10),
                new ContactSettingHandler2(this, 1)
        );
        ((XXBaseActivity) baseView).hideLoading();
    }

    @Override
    public final void onResult(Object data) {
        // The payload is only cast and then ignored; a null passes, and any non-Integer throws
        // ClassCastException.
        Integer code = (Integer) data;

    }

    @Override
    public final void detach() {
        BleResultHelper helper = BleResultHelper.getInstance();
        if (helper.hasCallback(this)) {
            // Drop the registration whose callback is this presenter
            LinkedList callbacks = helper.callbacks;
            // The loop skips null entries and stops at the first DeviceChannel whose callback is
            // this presenter; if it reaches the end, channel becomes null and nothing is removed.
            // At most one entry is removed per call.
            Iterator iterator = callbacks.iterator();
            DeviceChannel channel;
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
}
