package download;

import java.util.ArrayList;

/**
 * Hears the download service connect and disconnect; pendingTasks holds the tasks that wait for
 * the service (DownloadTaskHandle entries), locked while they are moved.
 */
public final class ConnectListener {
    public final ArrayList<Object> pendingTasks = new ArrayList<>();
}
