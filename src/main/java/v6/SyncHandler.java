package v6;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.handler.BleUiListener;

/** The ring sync's main-thread handler; each message goes to its listener. */
public final class SyncHandler extends Handler {
    private final BleUiListener listener;

    public SyncHandler(BleUiListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        listener.handleUiMessage(msg);
    }
}
