/*
 * Creates a notification channel whose id and name are both channelId, at default importance, only
 * when the platform has channels, an id is given and no such channel exists yet.
 */
package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

/**
 * Makes sure a notification's channel exists before the notification is posted.
 */
public final class NotificationChannels {
    private NotificationChannels() {
    }

    public static void sync(NotificationManager manager, String channelId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || channelId == null || manager.getNotificationChannel(channelId) != null) {
            return;
        }
        manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
    }
}
