package healthclient;

import connection.ServiceConnector;

/**
 * A client of the health service: config names the service and connector carries requests to
 * it.
 */
public final class HealthClient {
    public final Object config;
    public final ServiceConnector connector;

    public HealthClient(Object config, ServiceConnector connector) {
        this.config = config;
        this.connector = connector;
    }
}
