package api;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the connection of each API client by its key; connection events run on handler. */
public class ConnectionManager {
    public final Handler handler;
    public final Map<ApiKey, ApiClientListener> clients = new ConcurrentHashMap<>();

    public ConnectionManager(Looper looper) {
        this.handler = new Handler(looper);
    }
}
