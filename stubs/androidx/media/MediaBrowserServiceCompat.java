// Stand-in for androidx.media:media (MediaBrowserServiceCompat): a Service that keeps its browser connections
// by binder.
package androidx.media;

import android.app.Service;
import android.os.IBinder;
import java.util.HashMap;
import java.util.Map;

public abstract class MediaBrowserServiceCompat extends Service {
    /** The connected browsers, by their callback binder. */
    public final Map<IBinder, Object> d = new HashMap<>();
}
