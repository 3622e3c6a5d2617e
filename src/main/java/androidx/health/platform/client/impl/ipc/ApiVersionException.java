package androidx.health.platform.client.impl.ipc;

import java.util.concurrent.ExecutionException;

/**
 * The remote service is older than the version a call needs.
 */
public final class ApiVersionException extends ExecutionException {
    public final int remoteVersion;
    public final int minVersion;

    public ApiVersionException(int remoteVersion, int minVersion) {
        super("Remote version " + remoteVersion + " is less than the required version " + minVersion);
        this.remoteVersion = remoteVersion;
        this.minVersion = minVersion;
    }
}
