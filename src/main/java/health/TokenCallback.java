package health;

import android.os.IBinder;

/**
 * The remote callback told once a permission token is saved.
 */
public final class TokenCallback {
    public final IBinder remote;

    public TokenCallback(IBinder remote) {
        this.remote = remote;
    }
}
