package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.handler2.MessageHandler;

/**
 * A main-thread Handler that hands each message to its target, so BLE answers reach their
 * listeners on the UI thread.
 */
public class CallbackHandler extends Handler {
    public final MessageHandler target;

    public CallbackHandler(MessageHandler target) {
        super(Looper.getMainLooper());
        this.target = target;
    }

    @Override
    public void handleMessage(Message msg) {
        target.handleMessage(msg);
    }

    /** Drops every step still waiting to run. */
    public void clear() {
        removeCallbacksAndMessages(null);
    }
}
