package connection;

import com.google.android.gms.common.ConnectionResult;

/**
 * Told when a connection to a service could not be made.
 */
public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
