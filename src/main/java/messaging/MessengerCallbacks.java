package messaging;

import android.os.Messenger;

/**
 * The callbacks of one media browser client, reached through its messenger.
 */
public final class MessengerCallbacks {
    public final Messenger messenger;

    public MessengerCallbacks(Messenger messenger) {
        this.messenger = messenger;
    }
}
