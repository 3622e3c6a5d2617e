package callback;

import com.google.common.util.concurrent.j_2;

import healthclient.HealthClient;
import healthops.RemoteOperation;

/**
 * Waits for the health service version; operation is sent through client only when the service
 * is at least minVersion, and resultFuture gets the outcome.
 */
public final class VersionCheckCallback {
    public final HealthClient client;
    public final RemoteOperation operation;
    public final int minVersion;
    public final j_2<Object> resultFuture;

    public VersionCheckCallback(HealthClient client, RemoteOperation operation, int minVersion,
            j_2<Object> resultFuture) {
        this.client = client;
        this.operation = operation;
        this.minVersion = minVersion;
        this.resultFuture = resultFuture;
    }

    @Override
    public String toString() {
        return "VersionCheckCallback{minVersion=" + minVersion + ", operation=" + operation + "}";
    }
}
