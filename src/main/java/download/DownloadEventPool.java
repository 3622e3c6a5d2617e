package download;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * The download service's event listeners, kept per event name (for example
 * "event.service.connect.changed"); writers lock on the interned event name.
 */
public final class DownloadEventPool {
    public final HashMap<String, LinkedList<Object>> listenersMap = new HashMap<>();
}
