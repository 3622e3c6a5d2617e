/*
 * Holds the NotificationManager that notifications are posted through; nothing else is done with
 * it here.
 */
package notifications;

import android.app.NotificationManager;

/**
 * Posts notifications through manager.
 */
public final class NotificationPoster {
    public final NotificationManager manager;

    public NotificationPoster(NotificationManager manager) {
        this.manager = manager;
    }
}
