package healthops;

/**
 * Asks the connector to unbind from the service that config names.
 */
public final class UnbindRequest {
    public final Object config;

    public UnbindRequest(Object config) {
        this.config = config;
    }
}
