package healthops;

import com.google.common.util.concurrent.j_2;

import healthclient.HealthClient;

/**
 * An operation waiting for the connector to run it against the service that config names; the
 * outcome goes to future.
 */
public final class QueuedOperation {
    public final HealthClient client;
    public final Object config;
    public final RemoteOperation operation;
    public final j_2<?> future;

    public QueuedOperation(HealthClient client, Object config, RemoteOperation operation, j_2<?> future) {
        this.client = client;
        this.config = config;
        this.operation = operation;
        this.future = future;
    }
}
