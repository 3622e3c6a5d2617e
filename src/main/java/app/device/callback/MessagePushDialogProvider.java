/*
 * Supplies, by index, objects for the ring's message push screen. These are a tip dialog about
 * messages, a tip dialog about the phone, a CallbackHandler bound to the activity, or a
 * MessageAdapter over the activity's messages. The two tip dialogs report to different listeners,
 * so their button presses are handled separately. Switch changes on adapter items go to
 * RingPushClickListener.
 */
package app.device.callback;

import com.example.test.R;
import com.example.test.ui.device.activity.RingMessagePushActivity;
import com.example.test.ui.device.adapter.MessageAdapter;

import app.dialog.TipsDialog;
import app.data.store.CallbackDispatcher;
import app.handler.CallbackHandler;

public final class MessagePushDialogProvider implements function.ObjectProvider {

    public final int index;
    public final RingMessagePushActivity activity;

    public MessagePushDialogProvider(RingMessagePushActivity ringMessagePushActivity, int index) {
        this.index = index;
        this.activity = ringMessagePushActivity;
    }

    @Override
    public final Object invoke() {
        RingMessagePushActivity ringMessagePushActivity = this.activity;
        switch (index) {
            case 0:
                TipsDialog tipsDialog = new TipsDialog(ringMessagePushActivity);
                tipsDialog.setTipsText(R.string.str_msg_tips);
                tipsDialog.setOnDialogListener(new CallbackDispatcher(ringMessagePushActivity, 21));
                return tipsDialog;
            case 1:
                TipsDialog tipsDialog2 = new TipsDialog(ringMessagePushActivity);
                tipsDialog2.setTipsText(R.string.str_phone_tips);
                tipsDialog2.setOnDialogListener(new DeviceDialogListener(ringMessagePushActivity, 3));
                return tipsDialog2;
            case 2:
                return new CallbackHandler(ringMessagePushActivity);
            default:
                // Every index above 2, not only 3, yields a new adapter over the current message
                // list.
                MessageAdapter messageAdapter = new MessageAdapter(ringMessagePushActivity.getMessages());
                messageAdapter.setOnSwitchItemStatusListener(new RingPushClickListener(ringMessagePushActivity));
                return messageAdapter;
        }
    }
}
