/*
 * Owns the message-push state for RingMessagePushActivity, with two lazily held callbacks from
 * MessagePushFactory: kind 0 a MessagePushCallback and kind 1 a MessageValueCallback. detach asks
 * BleResultHelper to remove each of them.
 */
package app.device.presenter;

import com.example.test.ui.device.activity.RingMessagePushActivity;

import java.util.ArrayList;

import lazy.LazyValue;

public final class RingMessagePushPresenter extends ErrorPresenter {
    /**
     * Passed to subscribeData by MessagePushCallback when a switch is set; null until assigned
     * from outside.
     */
    public ArrayList messages;
    public boolean pushEnabled;
    public final LazyValue switchLazy = lazy.a_2.a(new MessagePushFactory(this, 0));
    public final LazyValue valueLazy = lazy.a_2.a(new MessagePushFactory(this, 1));

    @Override
    public final void detach() {
        // A null value is skipped; otherwise each callback is removed from BleResultHelper
        // independently.
        MessagePushCallback switchCallback = (MessagePushCallback) this.switchLazy.getValue();
        if (switchCallback != null) {
            app.ble2.BleResultHelper.getInstance().removeCallback(switchCallback);
        }
        MessageValueCallback valueCallback = (MessageValueCallback) this.valueLazy.getValue();
        if (valueCallback != null) {
            app.ble2.BleResultHelper.getInstance().removeCallback(valueCallback);
        }
    }

    public RingMessagePushPresenter(RingMessagePushActivity ringMessagePushActivity) {
        super(ringMessagePushActivity);
    }
}
