/*
 * Supplies objects for MessagePushActivity, with the selector set in the constructor deciding
 * which one, and each call builds a fresh instance. The two tips dialogs differ only in their text
 * and in the callback they report to. The adapter is built over the activity's current message
 * list. Callers cast the returned Object to the type their selector yields.
 */
package app.device.callback;

import com.example.test.R;
import com.example.test.ui.device.activity.MessagePushActivity;
import com.example.test.ui.device.adapter.MessageAdapter;
import app.data.store.CallbackDispatcher;
import app.device.callbacks.MultiPurposeHandler;
import app.dialog.TipsDialog;
import function.ObjectProvider;
import app.handler.CallbackHandler;

/**
 * Selector 0 gives the str_msg_tips dialog, 1 the str_phone_tips dialog, 2 a CallbackHandler, and
 * any other value the message list adapter.
 */
public final class MessagePushDialogFactory implements ObjectProvider {
    public final int selector;
    public final MessagePushActivity activity;

    public MessagePushDialogFactory(MessagePushActivity messagePushActivity, int selector) {
        this.selector = selector;
        this.activity = messagePushActivity;
    }

    @Override // ObjectProvider
    public final Object invoke() {
        MessagePushActivity messagePushActivity = this.activity;
        switch (this.selector) {
            case 0: {
                int defaultValue = MessagePushActivity.DEFAULT_VALUE;
                TipsDialog tipsDialog = new TipsDialog(messagePushActivity);
                tipsDialog.setTipsText(R.string.str_msg_tips);
                // Dialog results go to a CallbackDispatcher bound to the same activity.
                tipsDialog.setOnDialogListener(new CallbackDispatcher(messagePushActivity, 17));
                return tipsDialog;
            }
            case 1: {
                int defaultValue = MessagePushActivity.DEFAULT_VALUE;
                TipsDialog tipsDialog = new TipsDialog(messagePushActivity);
                tipsDialog.setTipsText(R.string.str_phone_tips);
                // Unlike case 0, results go to a MultiPurposeHandler bound to the same activity.
                tipsDialog.setOnDialogListener(new MultiPurposeHandler(messagePushActivity, 29));
                return tipsDialog;
            }
            case 2: {
                int defaultValue = MessagePushActivity.DEFAULT_VALUE;
                return new CallbackHandler(messagePushActivity);
            }
            default: {
                int defaultValue = MessagePushActivity.DEFAULT_VALUE;
                // The adapter gets whatever getMessages() returns at this moment. Toggling an
                // item's switch reaches MessagePushListener, which holds the same activity.
                MessageAdapter messageAdapter = new MessageAdapter(messagePushActivity.getMessages());
                messageAdapter.setOnSwitchItemStatusListener(new MessagePushListener(messagePushActivity));
                return messageAdapter;
            }
        }
    }
}
