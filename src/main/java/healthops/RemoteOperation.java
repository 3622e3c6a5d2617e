package healthops;

/**
 * One call to run against the health service.
 */
public interface RemoteOperation {
}
