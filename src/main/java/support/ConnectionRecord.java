package support;

import android.os.IBinder;

import messaging.MessengerCallbacks;

/**
 * One connected media browser client; when the client dies its record is dropped.
 */
public final class ConnectionRecord implements IBinder.DeathRecipient {
    public final MessengerCallbacks callbacks;
    private final java.util.Map<IBinder, Object> records;

    public ConnectionRecord(MessengerCallbacks callbacks, java.util.Map<IBinder, Object> records) {
        this.callbacks = callbacks;
        this.records = records;
    }

    @Override
    public void binderDied() {
        records.remove(callbacks.messenger.getBinder());
    }
}
