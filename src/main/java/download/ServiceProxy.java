package download;

/**
 * The link to the download service; connected while it is bound.
 */
public final class ServiceProxy {
    public volatile boolean connected;

    public boolean isConnected() {
        return connected;
    }
}
