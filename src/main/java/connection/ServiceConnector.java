package connection;

import android.os.Handler;

/**
 * Keeps the connection to a bound service; requests reach it as messages on handler.
 */
public final class ServiceConnector {
    public final Handler handler;

    public ServiceConnector(Handler handler) {
        this.handler = handler;
    }
}
