/*
 * Presenter for the message-push screen. It holds the messages list that MessagePushCallback2
 * stores on success, and a lazily built switch listener. detach removes that listener's entry from
 * BleResultHelper's shared callback list.
 */
package app.device.presenter;

import app.ble2.BleResultHelper;
import app.device.link.DeviceChannel;
import com.example.test.ui.device.activity.MessagePushActivity;
import lazy.LazyValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class MessagePushPresenter2 extends ErrorPresenter {

    /**
     * No initializer, so the list is null until assigned.
     */
    public ArrayList messages;
    /**
     * Built through PresenterFactory with tag 5; detach casts the value to MessagePushCallback2,
     * so the factory must produce that type.
     */
    public final LazyValue switchListener = lazy.a_2.a(new PresenterFactory(this, 5));

    public MessagePushPresenter2(MessagePushActivity messagePushActivity) {
        super(messagePushActivity);
    }


    @Override
    public final void detach() {
        MessagePushCallback2 listener = (MessagePushCallback2) switchListener.getValue();
        if (listener != null) {
            BleResultHelper helper = BleResultHelper.getInstance();
            if (helper.hasCallback(listener)) {
                // Drop the registration whose callback is the switch listener
                LinkedList callbacks = helper.callbacks;
                // Finds the first non-null channel whose callback is the switch listener; with no
                // match, channel ends as null and the list stays unchanged.
                Iterator iterator = callbacks.iterator();
                DeviceChannel channel;
                do {
                    if (!iterator.hasNext()) {
                        channel = null;
                        break;
                    }
                    channel = (DeviceChannel) iterator.next();
                } while (channel == null || channel.getCallback() != listener);
                if (channel == null) {
                    return;
                }
                callbacks.remove(channel);
            }
        }
    }
}
