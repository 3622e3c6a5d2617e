package mediaservice;

import androidx.media.MediaBrowserServiceCompat;

/**
 * The binder a media browser client talks to; service keeps the connection records.
 */
public final class ServiceBinder {
    public final MediaBrowserServiceCompat service;

    public ServiceBinder(MediaBrowserServiceCompat service) {
        this.service = service;
    }
}
