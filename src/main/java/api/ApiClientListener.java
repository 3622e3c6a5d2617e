package api;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.c_2;

/**
 * The connection of one API client. This machine has no Google Play services, so connect()
 * reports SERVICE_MISSING; the last failure is kept.
 */
public class ApiClientListener {
    public final c_2 client;
    public ConnectionResult lastFailure;
    public Exception lastError;

    public ApiClientListener(c_2 client) {
        this.client = client;
    }

    public void connect() {
        onConnectionResult(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
    }

    /** A result that did not connect the client. */
    public void onConnectionResult(ConnectionResult result) {
        handleConnectionFailed(result, null);
    }

    public void handleConnectionFailed(ConnectionResult result, Exception error) {
        lastFailure = result;
        lastError = error;
    }
}
