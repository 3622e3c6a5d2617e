package download;

import android.content.Context;
import android.content.Intent;

/**
 * Holds the download service's proxy; bind starts the service again after it was lost.
 */
public final class ServiceHolder {
    public static final ServiceHolder manager = new ServiceHolder();

    public final ServiceProxy proxy = new ServiceProxy();
    public Class<?> serviceClass;

    public void bind(Context context) {
        if (context == null || serviceClass == null) {
            throw new IllegalStateException("no download service to bind");
        }
        context.startService(new Intent(context, serviceClass));
        proxy.connected = true;
    }
}
